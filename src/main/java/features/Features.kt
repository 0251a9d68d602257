package features

import android.os.Build

/** Platform features the app's protection depends on. */
object Features {
    /** URL capture starts its service the API 26 way (startService of the capture service). */
    @JvmStatic
    fun isCaptureSupported(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
}
