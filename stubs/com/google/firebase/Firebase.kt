// Stand-in for Firebase's `com.google.firebase.Firebase` entry object (public API, not served); the products add extension properties to it.
package com.google.firebase

import android.content.Context

object Firebase

/** The default app, as `Firebase.app` of the real SDK. */
val Firebase.app: FirebaseApp
    get() = FirebaseApp.getInstance()

fun Firebase.initialize(context: Context): FirebaseApp? = FirebaseApp.initializeApp(context)
