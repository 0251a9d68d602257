/*
 * Handles the binder callback that signals the map is ready. For transaction code 1 it takes the
 * map delegate from the parcel, wraps it in a GoogleMapClient and stores that on the fragment. It
 * then tries to apply the style loaded from the fragment's context, adds options at a fixed
 * position, moves the camera there and writes a success reply. Any other code returns false,
 * leaving the transaction unhandled.
 */
package app.map

import mapsupport.RuntimeRemoteException
import app.mapdelegate.MapDelegate
import app.mapmodel.MapOptions
import app.mapmodel.MapStyle
import android.content.res.Resources
import android.os.Parcel
import android.os.RemoteException
import app.chatbot.LocationMapFragment
import com.google.android.gms.internal.maps.zzb
import com.google.android.gms.internal.maps.zzc
import com.google.android.gms.maps.model.LatLng
import app.mapclient.GoogleMapClient

/**
 * Binder stub that receives the map-ready callback and sets up the map.
 */
class MapReadyStub(val fragment: LocationMapFragment) : zzb("com.google.android.gms.maps.internal.IOnMapReadyCallback"){
    override fun zza(code: Int, data: Parcel, replyParcel: Parcel?, flags: Int): Boolean{
        if (code == 1){
            val binder = data.readStrongBinder()
            val local = binder?.queryLocalInterface("com.google.android.gms.maps.internal.IGoogleMapDelegate")
            // An in-process binder whose local interface is already a MapDelegate is used
            // directly; otherwise a new MapDelegate wraps the binder, and a null binder gives a
            // null delegate.
            val delegate = if (local is MapDelegate) local else binder?.let { MapDelegate(it,"com.google.android.gms.maps.internal.IGoogleMapDelegate") }
            zzc.zzd(data)
            val bc = GoogleMapClient(delegate)
            (fragment as LocationMapFragment).map = bc
            try {
                val styleSet = MapStyle.fromContext(fragment.requireContext())
                try {
                    // Apply the style through the map delegate (transaction 91); the returned flag is ignored
                    val mapDelegate = bc.delegate as MapDelegate
                    val request = mapDelegate.zza()
                    zzc.zze(request, styleSet)
                    val reply = mapDelegate.zzJ(91, request)
                    zzc.zzh(reply)
                    reply.recycle()
                } catch (e: RemoteException) {
                    // This is unchecked and is not caught by the outer handler, so a failed style
                    // transaction propagates out of zza before the camera is moved.
                    throw RuntimeRemoteException(1, e)
                }
            } catch (e: Resources.NotFoundException) {
                // A missing style resource is only printed, and setup continues with the default
                // look.
                e.printStackTrace()
            }
            val mapCenter = LatLng(47.5162, 14.5501)
            val mapOptions = MapOptions()
            mapOptions.position = mapCenter
            bc.addOptions(mapOptions)
            // Uses the same coordinates as mapCenter, so the camera centres on the position given
            // in the options.
            fragment.moveCamera(LatLng(47.5162, 14.5501))
            replyParcel!!.writeNoException()
            return true
        }
        return false
    }

}
