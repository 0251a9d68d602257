// Stand-in for the Measurement SDK's internal logger interface (library piece no job reaches).
package com.google.android.gms.internal.measurement

interface zzv {
    fun zza(level: zzs, message: String, list: List<*>, isService: Boolean, isLocal: Boolean)
}
