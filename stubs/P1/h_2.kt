// Stand-in for Google Maps' map-fragment delegate and lifecycle helper (obfuscated P1.h_2 / P1.g_2, not served): t = getMapAsync.
package P1

import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment

class h_2(private val fragment: SupportMapFragment) {
    fun t(callback: OnMapReadyCallback) = fragment.getMapAsync(callback)
}

/** SupportMapFragment's helper: [b] its delegate, [a] callbacks waiting for one. */
class g_2(fragment: SupportMapFragment) {
    @JvmField
    val b: Any? = h_2(fragment)
    @JvmField
    val a = ArrayList<OnMapReadyCallback>()
}
