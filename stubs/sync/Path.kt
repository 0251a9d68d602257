// Stand-in for Firebase Database's internal Path (library piece no job reaches).
package sync

abstract class Path {
    abstract fun child(child: Path): Path
    open fun isEmpty(): Boolean = true
    open fun back(): snapshot.ChildKey? = null
}
