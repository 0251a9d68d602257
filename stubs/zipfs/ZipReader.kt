// Stand-in for Okio's internal zip reading functions (ZipFiles.kt) (library piece no job reaches).
package zipfs

import okio.BufferedSource

object ZipReader {
    @JvmStatic
    fun readEntry(source: BufferedSource): ZipEntryInfo = throw UnsupportedOperationException()

    @JvmStatic
    fun hex(value: Int): String = "0x" + Integer.toHexString(value)

    @JvmStatic
    fun buildIndex(entries: List<ZipEntryInfo>): Any? = null
}
