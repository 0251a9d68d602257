// Stand-in for Google Maps' MapStyleOptions.loadRawResourceStyle of the app's style (renamed, not served).
package app.mapmodel

import android.content.Context
import com.google.android.gms.maps.model.MapStyleOptions
import com.ixmerex.anti_phishing.R

object MapStyle {
    /** The style in res/raw/map_style.json; Resources.NotFoundException when it is missing. */
    @JvmStatic
    fun fromContext(context: Context): MapStyleOptions = MapStyleOptions.loadRawResourceStyle(context, R.raw.map_style)
}
