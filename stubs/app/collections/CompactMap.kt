// Stand-in for the list-adapter library's small map (renamed): a plain hash map.
package app.collections

class CompactMap(capacity: Int) : HashMap<Any, Any>(maxOf(capacity, 1))
