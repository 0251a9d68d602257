// Stand-in for the Auth SDK's internal reCAPTCHA config response (library piece no job reaches).
package com.google.android.gms.internal.firebase_auth_api

open class zzagm {
    open fun zza(): String = ""
}
