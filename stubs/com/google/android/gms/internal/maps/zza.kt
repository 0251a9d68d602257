// Stand-in for Google Maps' internal binder proxy base (com.google.android.gms.internal.maps.zza, not served): obtains request parcels and transacts them.
package com.google.android.gms.internal.maps

import android.os.IBinder
import android.os.IInterface
import android.os.Parcel

/**
 * zza() returns a bare parcel with no interface token, and the descriptor is stored but unused;
 * the library base writes that token into each request.
 */
open class zza(private val remote: IBinder, private val descriptor: String) : IInterface {
    override fun asBinder(): IBinder = remote

    /** A request parcel. */
    fun zza(): Parcel = Parcel.obtain()

    /** Sends [data] as transaction [code] and returns the reply (the caller recycles it). */
    fun zzJ(code: Int, data: Parcel): Parcel {
        val reply = Parcel.obtain()
        try {
            remote.transact(code, data, reply, 0)
            reply.readException()
        } catch (e: RuntimeException) {
            reply.recycle()
            throw e
        } finally {
            data.recycle()
        }
        return reply
    }

    /** Sends [data] as transaction [code], ignoring the reply's content. */
    fun zzc(code: Int, data: Parcel) {
        val reply = Parcel.obtain()
        try {
            remote.transact(code, data, reply, 0)
            reply.readException()
        } finally {
            data.recycle()
            reply.recycle()
        }
    }
}
