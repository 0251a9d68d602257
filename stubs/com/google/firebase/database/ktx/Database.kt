// Stand-in for the Realtime Database's older Kotlin extensions in `com.google.firebase.database.ktx` (public API, not served).
@file:JvmName("DatabaseKtxKt")
package com.google.firebase.database.ktx

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.GenericTypeIndicator
import com.google.firebase.ktx.Firebase

val Firebase.database: FirebaseDatabase
    get() = FirebaseDatabase.getInstance()

fun Firebase.database(url: String): FirebaseDatabase = FirebaseDatabase.getInstance(url)

inline fun <reified T> DataSnapshot.getValue(): T? = getValue(object : GenericTypeIndicator<T>() {})
