// Stand-in for Google Maps' BitmapDescriptorFactory delegate holder (renamed, not served): zzk = fromResource.
package app.descriptors

import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory

object DescriptorFactoryHolder {
    class Factory {
        fun zzk(resourceId: Int): BitmapDescriptor = BitmapDescriptorFactory.fromResource(resourceId)
    }

    @JvmStatic
    val factory: Factory = Factory()
}
