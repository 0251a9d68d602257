// Stand-in for Compose runtime's internal snapshot globals (library piece no job reaches).
package snapshot

object SnapshotGlobals {
    @JvmField
    val lock = Any()

    @JvmField
    var nextId = 0

    @JvmStatic
    lateinit var openIds: IdSet
}
