// Stand-in for Firebase Cloud Messaging's older Kotlin extension `com.google.firebase.messaging.ktx.messaging` (public API, not served).
@file:JvmName("MessagingKtxKt")
package com.google.firebase.messaging.ktx

import com.google.firebase.ktx.Firebase
import com.google.firebase.messaging.FirebaseMessaging

val Firebase.messaging: FirebaseMessaging
    get() = FirebaseMessaging.getInstance()
