// Stand-in for Google's Preconditions (obfuscated com.google.android.gms.common.internal.M_2, not served).
package com.google.android.gms.common.internal

import android.os.Looper

object M_2 {
    @JvmStatic
    fun <T> k(reference: T?, message: Any): T = reference ?: throw NullPointerException(message.toString())

    @JvmStatic
    fun <T> j(reference: T?): T = reference ?: throw NullPointerException("null reference")

    /** Throws unless on the main thread. */
    @JvmStatic
    fun e(message: String) {
        if (Looper.myLooper() != Looper.getMainLooper()) throw IllegalStateException(message)
    }

    /** Objects.equal: true when both are null or equal. */
    @JvmStatic
    fun m(a: Any?, b: Any?): Boolean = a == b
}
