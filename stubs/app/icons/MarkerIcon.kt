// Stand-in for Google Maps' BitmapDescriptor built from the descriptor factory's result (renamed, not served).
package app.icons

import com.google.android.gms.maps.model.BitmapDescriptor

class MarkerIcon(val descriptor: BitmapDescriptor)
