/*
 * Serves the confirmed phishing-site list from the cache and the network, and stores each network
 * result back in the cache.
 */
package app.domain

import app.data.cache.CacheStore
import app.data.repository.ApiRepository
import io.reactivex.Observable
import model.PhishingSite

/** Joins the REST source with the cache. */
class AppRepository(val apiRepository: ApiRepository, val cacheStore: CacheStore) {
    /**
     * The cached list (if any) first, then the server's, which replaces the cached one. concatArrayEager
     * starts both at once but delivers them in that order.
     */
    @Suppress("UNCHECKED_CAST")
    fun confirmed(): Observable<List<PhishingSite>> {
        // A missing key gives null, and the cached source then completes empty, so the first load
        // emits only the server's list; if the network then fails, the subscriber gets the cached
        // list followed by the error.
        val cached = cacheStore[CACHE_CONFIRMED] as List<PhishingSite>?
        return Observable.concatArrayEager(
            if (cached != null) Observable.just(cached) else Observable.empty(),
            apiRepository.confirmed().doOnNext { cacheStore.put(CACHE_CONFIRMED, it) }
        )
    }

    companion object {
        const val CACHE_CONFIRMED = "cache_confirmed"
    }
}
