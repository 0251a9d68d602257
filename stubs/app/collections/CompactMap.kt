// Stand-in for the list-adapter library's small map (renamed; library piece no job reaches).
package app.collections

class CompactMap(capacity: Int) : HashMap<Any, Any>(maxOf(capacity, 1))
