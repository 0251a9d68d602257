// Stand-in for Okio's internal zip entry predicate (library piece no job reaches).
package zipfs

class ZipPredicate : (ZipEntryInfo) -> Any? {
    override fun invoke(entry: ZipEntryInfo): Any? = true

    companion object {
        @JvmField
        val INSTANCE = ZipPredicate()
    }
}
