// Stand-in for a Compose runtime internal holder of keyed entries (library piece no job reaches).
package runtime

abstract class ListViewHolder {
    abstract val entries: List<Any?>
}
