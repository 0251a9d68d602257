// Stand-in for Compose runtime's internal ReadonlySnapshot (library piece no job reaches).
package snapshot

class ReadOnlyCopy(@JvmField val id: Int, @JvmField val invalid: IdSet, @JvmField val readObserver: (Any?) -> Unit)
