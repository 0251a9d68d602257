// Stand-in for DataStore's internal SingleProcessDataStore file holder (library piece no job reaches).
package stores

abstract class DataStoreFile {
    abstract val produceFile: () -> Any?

    companion object {
        @JvmField
        val activeFilesLock = Any()

        @JvmField
        val activeFiles = LinkedHashSet<String>()
    }
}
