// Stand-in for Firebase Storage's older Kotlin extension `com.google.firebase.storage.ktx.storage` (public API, not served).
@file:JvmName("StorageKtxKt")
package com.google.firebase.storage.ktx

import com.google.firebase.ktx.Firebase
import com.google.firebase.storage.FirebaseStorage

val Firebase.storage: FirebaseStorage
    get() = FirebaseStorage.getInstance()
