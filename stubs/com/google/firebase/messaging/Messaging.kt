// Stand-in for Firebase Cloud Messaging's Kotlin extensions (`Firebase.messaging`, `remoteMessage(to) {}`; public API, not served).
@file:JvmName("MessagingKt")
package com.google.firebase.messaging

import com.google.firebase.Firebase

val Firebase.messaging: FirebaseMessaging
    get() = FirebaseMessaging.getInstance()

inline fun remoteMessage(to: String, crossinline init: RemoteMessage.Builder.() -> Unit): RemoteMessage {
    val builder = RemoteMessage.Builder(to)
    builder.init()
    return builder.build()
}
