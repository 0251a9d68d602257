// Stand-in for Okio's internal ZipEntry (library piece no job reaches).
package zipfs

class ZipEntryInfo(@JvmField val offset: Long)
