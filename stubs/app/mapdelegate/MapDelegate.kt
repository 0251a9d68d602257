// Stand-in for Google Maps' IGoogleMapDelegate proxy and the map side it talks to (not served): transactions 1 camera position, 5 moveCamera, 14 clear, 91 setMapStyle on the GoogleMap stand-in.
package app.mapdelegate

import android.os.Binder
import android.os.IBinder
import android.os.Parcel
import com.google.android.gms.dynamic.IObjectWrapper
import com.google.android.gms.dynamic.ObjectWrapper
import com.google.android.gms.internal.maps.zza
import com.google.android.gms.internal.maps.zzc
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.MapStyleOptions

class MapDelegate(remote: IBinder, descriptor: String) : zza(remote, descriptor) {
    /** The map behind this delegate. */
    val map: GoogleMap get() = (asBinder() as MapService).map
}

/** The map's side of the delegate; queryLocalInterface gives its MapDelegate. */
class MapService(val map: GoogleMap) : Binder() {
    init {
        attachInterface(MapDelegate(this, DESCRIPTOR), DESCRIPTOR)
    }

    /**
     * Only these four codes reach the map here; any other goes to Binder.onTransact, which answers
     * false for a code it does not know, whereas the map delegate in Google Maps serves many more.
     */
    override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
        when (code) {
            1 -> {
                reply!!.writeNoException()
                zzc.zze(reply, map.cameraPosition)
            }
            5 -> {
                map.moveCamera(ObjectWrapper.unwrap<CameraUpdate>(IObjectWrapper.Stub.asInterface(data.readStrongBinder())))
                reply?.writeNoException()
            }
            14 -> {
                map.clear()
                reply?.writeNoException()
            }
            91 -> {
                val applied = map.setMapStyle(zzc.zza<MapStyleOptions>(data, null))
                reply!!.writeNoException()
                reply.writeInt(if (applied) 1 else 0)
            }
            else -> return super.onTransact(code, data, reply, flags)
        }
        return true
    }

    companion object {
        const val DESCRIPTOR = "com.google.android.gms.maps.internal.IGoogleMapDelegate"
    }
}
