// Stand-in for an unidentified library's small set (library piece no job reaches).
package collection

class CompactSet<E>(capacity: Int)
