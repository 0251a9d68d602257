package listeners

import android.util.Log
import androidx.activity.result.ActivityResultCallback
import com.ixmerex.anti_phishing.fragments.DetectorFragment

/**
 * Result of a runtime permission request; kind 9 is the detector's camera permission, which
 * restarts the QR scanner once granted.
 */
class PermissionCallback(val target: Any, val kind: Int) : ActivityResultCallback<Boolean> {
    override fun onActivityResult(result: Boolean) {
        when (kind) {
            9 -> {
                Log.d("checkCameraPermission", "Camera permission granted: $result")
                val fragment = target as DetectorFragment
                if (result && fragment.view != null) {
                    fragment.barcodeView.resume()
                }
            }
        }
    }
}
