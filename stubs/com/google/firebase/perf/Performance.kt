// Stand-in for Firebase Performance's Kotlin extensions (`Firebase.performance`, `trace(name) {}`; public API, not served).
@file:JvmName("PerformanceKt")
package com.google.firebase.perf

import com.google.firebase.Firebase
import com.google.firebase.perf.metrics.Trace

val Firebase.performance: FirebasePerformance
    get() = FirebasePerformance.getInstance()

inline fun <T> Trace.trace(block: Trace.() -> T): T {
    start()
    try {
        return block()
    } finally {
        stop()
    }
}

inline fun <T> trace(name: String, block: Trace.() -> T): T = Trace(name).trace(block)
