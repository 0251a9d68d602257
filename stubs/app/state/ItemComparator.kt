// Stand-in for an unidentified library comparator (library piece no job reaches).
package app.state

interface ItemComparator : Comparator<Any?>
