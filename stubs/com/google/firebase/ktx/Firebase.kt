// Stand-in for Firebase's older `com.google.firebase.ktx.Firebase` entry object (public API, not served).
package com.google.firebase.ktx

import android.content.Context
import com.google.firebase.FirebaseApp

object Firebase

val Firebase.app: FirebaseApp
    get() = FirebaseApp.getInstance()

fun Firebase.initialize(context: Context): FirebaseApp? = FirebaseApp.initializeApp(context)
