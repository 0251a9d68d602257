// Stand-in for Firebase Database's internal EventGenerator change comparator (library piece no job reaches).
package view

class ChangeComparator(owner: Any?) : Comparator<Change> {
    /**
     * Always 0; Firebase orders changes by index.
     */
    override fun compare(a: Change, b: Change): Int = 0
}
