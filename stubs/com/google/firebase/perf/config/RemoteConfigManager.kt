// Stand-in for Firebase Performance's internal RemoteConfigManager (library piece no job reaches).
package com.google.firebase.perf.config

open class RemoteConfigManager {
    companion object {
        @JvmStatic
        fun b(manager: RemoteConfigManager, value: Boolean?) {}
    }
}
