package app.chatbot

import android.os.Bundle
import androidx.lifecycle.C
import app.cache.CountryCache
import app.config.ConfigStore
import app.core.PreferencesStore
import app.event.SingleEvent
import app.filter.AnalyticsHolder
import app.location.LocationItem
import app.map.AnimationHelper
import app.repository.AppRepository

class SearchViewModel(val repository: AppRepository, val schedulerProvider: ConfigStore) : BaseViewModel() {
    var page = 0
    var results: List<LocationItem> = emptyList()
    var query: String = ""
    val searchResults = C<List<LocationItem>>()
    val loadingState = C<Any?>()
    val messages = SingleEvent<String>()

    fun search(keyword: String) {
        query = keyword
        // A missing cached country skips pinning; a value of another type throws
        // ClassCastException.
        val cache = PreferencesStore.instance.get("cache_pref_country") as CountryCache?
        val locations = AnimationHelper.paginate(page, results)
        // An empty keyword keeps every item; otherwise matching ignores case, on province or
        // country, and a null province never matches.
        val result = if (keyword.length > 0) {
            locations.filter {
                it.provinceState?.contains(keyword, true) == true || it.countryRegion.contains(keyword, true)
            }.toMutableList()
        } else {
            locations.toMutableList()
        }
        // Pin the entry that matches the cached country.
        if (cache != null) {
            // Only the first item whose full region equals the cached region is pinned.
            val index = result.indexOfFirst { it.fullRegion() == cache.region() }
            if (index != -1) {
                result[index] = LocationItem.pin(result[index])
            }
        }
        val params = Bundle()
        params.putString("search_term", keyword)
        AnalyticsHolder.analytics.logEvent(params, "search")
        searchResults.h(result)
    }
}
