// Stand-in for Firebase Auth's older Kotlin extension `com.google.firebase.auth.ktx.auth` (public API, not served).
@file:JvmName("AuthKtxKt")
package com.google.firebase.auth.ktx

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.ktx.Firebase

val Firebase.auth: FirebaseAuth
    get() = FirebaseAuth.getInstance()
