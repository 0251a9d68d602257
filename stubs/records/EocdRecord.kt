// Stand-in for Okio's internal EocdRecord (library piece no job reaches).
package records

class EocdRecord(@JvmField val commentLength: Int, @JvmField val entryCount: Long, @JvmField val centralDirectoryOffset: Long)
