/*
 * Passes the API's observable through unchanged, with no caching or retry.
 */
package app.data.repository

import com.ixmerex.anti_phishing.data.source.remote.Api
import io.reactivex.Observable
import model.PhishingSite

/** Remote source: the REST [api] (GET api/attack). */
class ApiRepository(val api: Api) {
    fun confirmed(): Observable<List<PhishingSite>> = api.confirmed()
}
