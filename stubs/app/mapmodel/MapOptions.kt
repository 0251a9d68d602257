// Stand-in for Google Maps' marker options passed to GoogleMapClient.addOptions (renamed, not served).
package app.mapmodel

import com.google.android.gms.maps.model.LatLng

class MapOptions {
    var position: LatLng? = null
}
