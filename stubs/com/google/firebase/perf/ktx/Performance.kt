// Stand-in for Firebase Performance's older Kotlin extension `com.google.firebase.perf.ktx.performance` (public API, not served).
@file:JvmName("PerformanceKtxKt")
package com.google.firebase.perf.ktx

import com.google.firebase.ktx.Firebase
import com.google.firebase.perf.FirebasePerformance

val Firebase.performance: FirebasePerformance
    get() = FirebasePerformance.getInstance()
