// Stand-in for Crashlytics' MetaDataStore (ActionTask default branch; library piece no job reaches).
package storage

import java.io.File
import java.nio.charset.Charset

open class CrashFileStore(val fileStore: Files) {
    class Files(private val dir: File) {
        fun getFile(sessionId: String, name: String): File = File(File(dir, sessionId), name)
    }

    /**
     * Writes nothing, unlike Crashlytics, which saves them to file.
     */
    open fun writeKeyValues(sessionId: String, keys: Map<String, String>, internal: Boolean) {}

    open fun writeRollouts(sessionId: String, rollouts: List<*>) {}

    companion object {
        @JvmField
        val charset: Charset = Charsets.UTF_8
    }
}
