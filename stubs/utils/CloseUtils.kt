// Stand-in for Crashlytics' CommonUtils.closeOrLog (ActionTask default branch; library piece no job reaches).
package utils

import java.io.Closeable

object CloseUtils {
    @JvmStatic
    fun closeQuietly(c: Closeable?, message: String) {
        try {
            c?.close()
        } catch (e: Exception) {
        }
    }
}
