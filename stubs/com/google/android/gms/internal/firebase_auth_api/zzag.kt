// Stand-in for the Auth SDK's shaded Guava Strings helper (library piece no job reaches).
package com.google.android.gms.internal.firebase_auth_api

object zzag {
    @JvmStatic
    fun zzc(value: String?): Boolean = value.isNullOrEmpty()
}
