// Stand-in for Firebase Crashlytics' CommonUtils (library piece no job reaches).
package crash

import java.io.Closeable
import java.io.InputStream

object CommonUtils {
    @JvmStatic
    fun readStream(stream: InputStream): String = stream.bufferedReader().readText()

    /**
     * Drops message, where Crashlytics logs it together with the close error.
     */
    @JvmStatic
    fun closeQuietly(closeable: Closeable?, message: String) {
        try {
            closeable?.close()
        } catch (e: Exception) {
        }
    }
}
