// Stand-in for DataStore's internal SingleProcessDataStore (library piece no job reaches).
package store

import java.io.File
import java.util.concurrent.atomic.AtomicReference

abstract class FileStore {
    abstract val state: AtomicReference<Any?>

    abstract fun file(): File

    companion object {
        @JvmField
        val activeFilesLock = Any()

        @JvmField
        val activeFiles = LinkedHashSet<String>()
    }
}
