// Stand-in for Firebase Database's internal EventGenerator (library piece no job reaches).
package view

class EventGenerator {
    @JvmField
    val querySpec = QuerySpec()

    @JvmField
    var path: Any? = null

    class QuerySpec {
        @JvmField
        var index: Any? = null
    }
}
