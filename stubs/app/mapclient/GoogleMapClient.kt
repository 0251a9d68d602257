// Stand-in for Google Maps' GoogleMap client wrapper (not served): holds the map delegate and adds markers.
package app.mapclient

import app.mapdelegate.MapDelegate
import app.mapmodel.MapOptions
import app.markers.MarkerSpec
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions

class GoogleMapClient(val delegate: MapDelegate?) {
    /** Adds a marker at the options' position. */
    fun addOptions(options: MapOptions) {
        val position = options.position ?: return
        delegate?.map?.addMarker(MarkerOptions().position(position))
    }

    fun addMarker(spec: MarkerSpec): Marker? {
        val map = delegate?.map ?: return null
        val options = MarkerOptions().position(spec.position!!).anchor(spec.anchorU, spec.anchorV).title(spec.title)
        spec.icon?.let { options.icon(it.descriptor) }
        return map.addMarker(options)
    }
}
