/*
 * Firebase-mapped app record. The defaults on every field give it a no-argument constructor.
 */
package com.ixmerex.anti_phishing.engine.entity

import androidx.annotation.Keep
import com.google.firebase.database.IgnoreExtraProperties

/**
 * Database keys with no matching field are ignored when reading.
 */
@IgnoreExtraProperties
@Keep
data class browser(
    val app :String ?= null,
    val name: String ?= null,
    val timestamp : Long = 0L
)
