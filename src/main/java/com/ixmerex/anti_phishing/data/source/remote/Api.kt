package com.ixmerex.anti_phishing.data.source.remote

import io.reactivex.Observable
import model.PhishingSite
import retrofit2.http.GET
import kotlin.jvm.JvmSuppressWildcards

@JvmSuppressWildcards
interface Api {
    /**
     * This takes no parameters. The response from api/attack is a list of PhishingSite entries.
     */
    @GET("api/attack")
    fun confirmed(): Observable<List<PhishingSite>>

}
