// Stand-in for Compose runtime's internal object list (library piece no job reaches).
package scatter

class IndexedList(capacity: Int) : ArrayList<Any?>(capacity)
