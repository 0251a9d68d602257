// Stand-in for Firebase Storage's Kotlin extension `Firebase.storage` (public API, not served).
@file:JvmName("StorageKt")
package com.google.firebase.storage

import com.google.firebase.Firebase

val Firebase.storage: FirebaseStorage
    get() = FirebaseStorage.getInstance()
