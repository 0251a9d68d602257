// Stand-in for Google Maps' internal parcel helpers (com.google.android.gms.internal.maps.zzc, not served): values travel wrapped in an object-wrapper binder.
package com.google.android.gms.internal.maps

import android.os.IInterface
import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.dynamic.IObjectWrapper
import com.google.android.gms.dynamic.ObjectWrapper

object zzc {
    /** Reads a value written by [zze] (null when none). */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun <T> zza(parcel: Parcel, creator: Parcelable.Creator<T>?): T? =
        IObjectWrapper.Stub.asInterface(parcel.readStrongBinder())?.let { ObjectWrapper.unwrap<T>(it) }

    /** Checks that the whole parcel was read (nothing to check here). */
    @JvmStatic
    fun zzd(parcel: Parcel) {
    }

    /** Writes [value]. */
    @JvmStatic
    fun zze(parcel: Parcel, value: Any?) {
        parcel.writeStrongBinder(value?.let { ObjectWrapper.wrap(it).asBinder() })
    }

    /** Writes an interface's binder. */
    @JvmStatic
    fun zzg(parcel: Parcel, value: IInterface?) {
        parcel.writeStrongBinder(value?.asBinder())
    }

    /** Reads a boolean. */
    @JvmStatic
    fun zzh(parcel: Parcel): Boolean = parcel.readInt() != 0
}
