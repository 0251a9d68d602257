package com.ixmerex.anti_phishing.engine.entity

import androidx.annotation.Keep

@Keep
data class Filter(
    @Q6.b_2("filterHeading")
    var filterHeading: String ?= null,
    @Q6.b_2("filterUrl")
    var filterUrl: String ?= null,
    @Q6.b_2("filterAuthor")
    var filterAuthor: String ?= null,
    @Q6.b_2("filterVersion")
    var filterVersion :Int ?= null,
    @Q6.b_2("filterTag")
    var filterTag: List<String>? = null
)
