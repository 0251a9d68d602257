// Stand-in for Firebase Database's internal CompoundWrite (library piece no job reaches).
package sync

import snapshot.Node

abstract class CompoundWrite {
    abstract val writeTree: Iterable<Map.Entry<Any?, Any?>>

    abstract fun addWrite(path: Path, node: Node): CompoundWrite

    companion object {
        @JvmStatic
        lateinit var EMPTY: CompoundWrite
    }
}
