// Stand-in for Compose runtime's internal read-count map (library piece no job reaches).
package collection

class ReadCounts
