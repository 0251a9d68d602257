// Stand-in for Firebase Auth's internal token response (library piece no job reaches).
package com.google.android.gms.internal.firebase_auth_api

class zzagl {
    companion object {
        @JvmStatic
        fun zzb(json: String?): zzagl? = null
    }
}
