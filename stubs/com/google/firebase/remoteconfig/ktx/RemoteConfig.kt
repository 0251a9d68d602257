// Stand-in for Firebase Remote Config's older Kotlin extensions in `com.google.firebase.remoteconfig.ktx` (public API, not served).
@file:JvmName("RemoteConfigKtxKt")
package com.google.firebase.remoteconfig.ktx

import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings

val Firebase.remoteConfig: FirebaseRemoteConfig
    get() = FirebaseRemoteConfig.getInstance()

fun remoteConfigSettings(init: FirebaseRemoteConfigSettings.Builder.() -> Unit): FirebaseRemoteConfigSettings =
    com.google.firebase.remoteconfig.remoteConfigSettings(init)
