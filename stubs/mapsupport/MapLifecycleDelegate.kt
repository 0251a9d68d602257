// Stand-in for Google Maps' map-fragment lifecycle delegate and its deferred lifecycle helper (not served).
package mapsupport

import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment

class MapLifecycleDelegate(private val fragment: SupportMapFragment) {
    fun getMapAsync(callback: OnMapReadyCallback) = fragment.getMapAsync(callback)
}

/** SupportMapFragment's helper: [delegate] its lifecycle delegate, [pendingCallbacks] callbacks waiting for one. */
class MapLifecycleHelper(fragment: SupportMapFragment) {
    @JvmField
    val delegate: Any? = MapLifecycleDelegate(fragment)
    @JvmField
    val pendingCallbacks = ArrayList<OnMapReadyCallback>()
}
