package com.ixmerex.anti_phishing.data.source.remote

import da.f_2
import model.CountryCache
import v8.j_2
import kotlin.jvm.JvmSuppressWildcards

@JvmSuppressWildcards
interface Api {
    /**
     * This takes no parameters. The response from api/attack is a list of CountryCache entries.
     */
    @f_2("api/attack")
    fun confirmed(): j_2<List<CountryCache>>

}
