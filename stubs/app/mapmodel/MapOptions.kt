// Stand-in for Google Maps' marker options passed to BillingCallback.addOptions (renamed, not served).
package app.mapmodel

import com.google.android.gms.maps.model.LatLng

class MapOptions {
    var position: LatLng? = null
}
