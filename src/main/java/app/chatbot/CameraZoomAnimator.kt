/*
 * Works as a no-argument supplier whose result depends on kind. Kind 0 gives the fragment's page
 * type argument. Any other kind reads the map camera's current zoom and builds a float animator
 * whose end value grows as the zoom falls.
 */
package app.chatbot

import android.animation.ValueAnimator
import android.os.RemoteException
import android.view.animation.AccelerateDecelerateInterpolator
import mapsupport.RuntimeRemoteException
import app.mapdelegate.MapDelegate
import com.google.android.gms.internal.maps.zza
import com.google.android.gms.internal.maps.zzc
import com.google.android.gms.maps.model.CameraPosition

/** Supplies the page type argument or an animator scaled to the current map zoom. */
class CameraZoomAnimator(val fragment: LocationMapFragment, val kind: Int) : () -> Any {
    override fun invoke(): Any {
        when (kind) {
            0 -> {
                // If the arguments exist but have no "type" key, getInt gives 0; the fallback 1 is
                // used only when the fragment has no arguments at all.
                return fragment.arguments?.getInt("type") ?: 1
            }
            else -> {
                val map = fragment.map
                val zoom = if (map != null) {
                    val position: CameraPosition? = try {
                        val delegate: zza = map.delegate as MapDelegate
                        val parcel = delegate.zzJ(1, delegate.zza())
                        val current: CameraPosition? = zzc.zza(parcel, CameraPosition.CREATOR)
                        // The parcel is recycled once the camera position has been read out of it.
                        parcel.recycle()
                        current
                    } catch (e: RemoteException) {
                        // Remote failures surface as RuntimeRemoteException, not RemoteException.
                        throw RuntimeRemoteException(1, e)
                    }
                    // A missing map and a null camera position both fall back to zoom 4.5.
                    position?.zoom ?: 4.5f
                } else {
                    4.5f
                }
                // The travel distance doubles with every zoom level below 16.
                val distance = Math.pow(2.0, 16.0 - zoom).toFloat() * 160
                // At zoom 4.5 the end value is 2^11.5 × 160 ≈ 463,400; zoom 16 gives 160 and zoom
                // 17 gives 80.
                return ValueAnimator.ofFloat(0.0f, distance).apply {
                    startDelay = 100L
                    duration = 800L
                    interpolator = AccelerateDecelerateInterpolator()
                }
            }
        }
    }
}
