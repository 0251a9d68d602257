// Stand-in for Google Maps' MarkerOptions under the field names PhishingMapCallback sets (renamed, not served).
package app.markers

import app.icons.MarkerIcon
import com.google.android.gms.maps.model.LatLng

class MarkerSpec {
    var position: LatLng? = null
    var anchorU = 0.5f
    var anchorV = 1.0f
    var title: String? = null
    var icon: MarkerIcon? = null
}
