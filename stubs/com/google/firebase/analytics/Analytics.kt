// Stand-in for Firebase Analytics' Kotlin extensions (`Firebase.analytics`, `logEvent(name) { param(...) }`; public API, not served).
@file:JvmName("AnalyticsKt")
package com.google.firebase.analytics

import android.os.Bundle
import com.google.firebase.Firebase
import com.google.firebase.FirebaseApp

val Firebase.analytics: FirebaseAnalytics
    get() = FirebaseAnalytics.getInstance(FirebaseApp.getInstance().applicationContext)

class ParametersBuilder {
    val bundle = Bundle()

    fun param(key: String, value: String) = bundle.putString(key, value)
    fun param(key: String, value: Double) = bundle.putDouble(key, value)
    fun param(key: String, value: Long) = bundle.putLong(key, value)
    // Unlike the real builder, no overload takes an Array<Bundle>, so item-list parameters do not
    // compile here.
    fun param(key: String, value: Bundle) = bundle.putBundle(key, value)
}

inline fun FirebaseAnalytics.logEvent(name: String, block: ParametersBuilder.() -> Unit) {
    val builder = ParametersBuilder()
    builder.block()
    logEvent(name, builder.bundle)
}
