// Stand-in for Google Maps' internal binder stub base (com.google.android.gms.internal.maps.zzb, not served); as the map-ready callback it delivers the map as transaction 1 carrying the map's delegate.
package com.google.android.gms.internal.maps

import android.os.Binder
import android.os.IBinder
import android.os.IInterface
import android.os.Parcel
import app.mapdelegate.MapService
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback

/**
 * The descriptor argument is ignored and no interface token is enforced before zza sees a
 * transaction; the library base attaches and enforces it.
 */
abstract class zzb(descriptor: String) : Binder(), IInterface, OnMapReadyCallback {
    override fun asBinder(): IBinder = this

    /** Handles transaction [code]; false leaves it unhandled. */
    abstract fun zza(code: Int, data: Parcel, parcel2: Parcel?, flags: Int): Boolean

    override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean =
        zza(code, data, reply, flags) || super.onTransact(code, data, reply, flags)

    override fun onMapReady(googleMap: GoogleMap) {
        val data = Parcel.obtain()
        val reply = Parcel.obtain()
        try {
            data.writeStrongBinder(MapService(googleMap))
            transact(1, data, reply, 0)
            reply.readException()
        } finally {
            data.recycle()
            reply.recycle()
        }
    }
}
