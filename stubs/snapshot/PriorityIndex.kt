// Stand-in for Firebase Database's internal PriorityIndex (library piece no job reaches).
package snapshot

class PriorityIndex : Index {
    companion object {
        @JvmField
        val instance = PriorityIndex()
    }
}
