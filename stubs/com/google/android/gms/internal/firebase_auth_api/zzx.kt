// Stand-in for the Auth SDK's shaded Guava Splitter (library piece no job reaches).
package com.google.android.gms.internal.firebase_auth_api

class zzx(private val separator: Char) {
    fun zza(sequence: CharSequence): List<String> = sequence.split(separator)

    companion object {
        @JvmStatic
        fun zza(separator: Char): zzx = zzx(separator)
    }
}
