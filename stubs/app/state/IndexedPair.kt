// Stand-in for Compose runtime's internal JoinedKey (library piece no job reaches).
package app.state

data class IndexedPair(@JvmField val index: Int, @JvmField val tag: Any)
