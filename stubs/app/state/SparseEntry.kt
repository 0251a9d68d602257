// Stand-in for a Compose runtime internal keyed entry (library piece no job reaches).
package app.state

abstract class SparseEntry {
    abstract val tag: Any?
    abstract val key: Int
}
