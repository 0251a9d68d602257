// Stand-in for Google Maps' CameraUpdateFactory delegate (ICameraUpdateFactoryDelegate, not served): transaction 9 = newLatLngZoom.
package mapsupport

import android.os.Binder
import android.os.Parcel
import com.google.android.gms.dynamic.ObjectWrapper
import com.google.android.gms.internal.maps.zza
import com.google.android.gms.internal.maps.zzc
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng

class CameraUpdateFactoryDelegate private constructor(service: Binder) : zza(service, DESCRIPTOR) {

    private class Service : Binder() {
        override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
            // Only code 9 is served here; other codes fall to Binder's default, unlike the real
            // delegate, which serves every CameraUpdateFactory method.
            if (code != 9) return super.onTransact(code, data, reply, flags)
            val latLng = zzc.zza<LatLng>(data, null)!!
            val zoom = data.readFloat()
            reply!!.writeNoException()
            reply.writeStrongBinder(ObjectWrapper.wrap(CameraUpdateFactory.newLatLngZoom(latLng, zoom)).asBinder())
            return true
        }
    }

    companion object {
        const val DESCRIPTOR = "com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate"

        /** The factory CameraUpdateFactory uses. */
        @JvmField
        val instance: CameraUpdateFactoryDelegate = CameraUpdateFactoryDelegate(Service())
    }
}
