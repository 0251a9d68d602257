/*
 * Gson-mapped filter description. Every field is nullable with a null default, so missing JSON
 * keys stay null.
 */
package com.ixmerex.anti_phishing.engine.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Filter(
    @SerializedName("filterHeading")
    var filterHeading: String ?= null,
    @SerializedName("filterUrl")
    var filterUrl: String ?= null,
    @SerializedName("filterAuthor")
    var filterAuthor: String ?= null,
    @SerializedName("filterVersion")
    var filterVersion :Int ?= null,
    @SerializedName("filterTag")
    var filterTag: List<String>? = null
)
