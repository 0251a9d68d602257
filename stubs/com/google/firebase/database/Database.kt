// Stand-in for the Realtime Database's Kotlin extensions (`Firebase.database`, `DataSnapshot.getValue<T>()`; public API, not served).
@file:JvmName("DatabaseKt")
package com.google.firebase.database

import com.google.firebase.Firebase

val Firebase.database: FirebaseDatabase
    get() = FirebaseDatabase.getInstance()

/**
 * The url is ignored here; Firebase opens the database at that URL.
 */
fun Firebase.database(url: String): FirebaseDatabase = FirebaseDatabase.getInstance(url)

inline fun <reified T> DataSnapshot.getValue(): T? = getValue(object : GenericTypeIndicator<T>() {})
