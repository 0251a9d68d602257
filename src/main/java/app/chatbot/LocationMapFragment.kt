package app.chatbot

import android.graphics.Color
import android.os.Bundle
import android.os.RemoteException
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.mapclient.GoogleMapClient
import app.mapdelegate.MapDelegate
import com.google.android.gms.dynamic.IObjectWrapper
import com.google.android.gms.internal.maps.zzc
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.ixmerex.anti_phishing.R
import com.ixmerex.anti_phishing.fragments.PhishingMapFragment
import app.map.MapReadyStub
import com.google.android.gms.maps.model.Circle
import com.google.android.gms.maps.model.LatLng
import kotlin.collections.ArrayList

/**
 * Fragment that hosts the embedded map, registers itself for the map callback
 * and can move the camera to a position.
 */
class LocationMapFragment : ScreenTrackingFragment(), OnMapReadyCallback {

    /**
     * Both icons are lazy wrappers over fixed colours, so the first read only returns the constant
     * from the companion object.
     */
    val startIcon =
        lazy { HIGHLIGHT_AMBER }
    val endIcon =
        lazy { HIGHLIGHT_TEAL }
    var map: GoogleMapClient? = null
    var overlay: Circle? = null
    val markers = ArrayList<Any>()
    /** The highlight circle (overlay) the radius animation drives. */
    val highlightCircle: Circle? get() = overlay

    override fun onContentReady() {
    }

    /**
     * The map is ready: MapReadyStub sets [map], its style and camera; then the rows the parent
     * tab already has become markers.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        MapReadyStub(this).onMapReady(googleMap)
        val parent = parentFragment as? PhishingMapFragment ?: return
        parent.viewModel.items.value?.let { PhishingMapCallback(parent, 1).invoke(it) }
    }

    /**
     * Sends a camera update for [location] at zoom 4.5 to the map.
     * Does nothing while no map is set.
     */
    fun moveCamera(location: LatLng) {
        // Without a map, nothing is built or sent, and no exception is raised.
        val map = this.map ?: return
        val update: IObjectWrapper
        try {
            val factory = mapsupport.CameraUpdateFactoryDelegate.instance
            com.google.android.gms.common.internal.Preconditions.checkNotNull(factory, "CameraUpdateFactory is not initialized")
            val request = factory.zza()
            zzc.zze(request, location)
            // The zoom float is written after the location, so the two are read back in that
            // order.
            request.writeFloat(4.5f)
            val reply = factory.zzJ(9, request)
            update = IObjectWrapper.Stub.asInterface(reply.readStrongBinder())
            // The reply is recycled only after its binder has been read, because reading a
            // recycled parcel is invalid.
            reply.recycle()
            com.google.android.gms.common.internal.Preconditions.checkNotNull(update)
        } catch (e: RemoteException) {
            // A RemoteException is never swallowed here; it is rethrown wrapped, with code 1.
            throw mapsupport.RuntimeRemoteException(1, e)
        }
        try {
            // The camera update is sent only if the factory step succeeded, because update is
            // assigned only there.
            val delegate = map.delegate as MapDelegate
            val request = delegate.zza()
            zzc.zzg(request, update)
            delegate.zzc(5, request)
        } catch (e: RemoteException) {
            throw mapsupport.RuntimeRemoteException(1, e)
        }
    }

    /** Inflates the map container layout. */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = inflater.inflate(R.layout.fragment_location_map, container, false)

    /** Registers this fragment for the map callback of the child map fragment. */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val fragment = childFragmentManager.findFragmentById(R.id.map) as SupportMapFragment
        com.google.android.gms.common.internal.Preconditions.checkMainThread("getMapAsync must be called on the main thread.")
        val mapHolder = fragment.lifecycleHelper
        val delegate = mapHolder.delegate as mapsupport.MapLifecycleDelegate?
        if (delegate != null) {
            delegate.getMapAsync(this)
        } else {
            // No delegate yet: queue the callback until the map is created
            mapHolder.pendingCallbacks.add(this)
        }
    }

    companion object {
        @JvmField
        val HIGHLIGHT_AMBER = Color.argb(70, 242, 185, 0)
        @JvmField
        val HIGHLIGHT_TEAL = Color.argb(70, 0, 204, 153)
    }
}
