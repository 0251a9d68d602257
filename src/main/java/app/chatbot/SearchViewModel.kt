package app.chatbot

import android.os.Bundle
import app.data.config.ConfigStore
import app.core.PreferencesStore
import app.event.SingleEvent
import app.filter.AnalyticsHolder
import app.location.LocationItem
import app.map.AnimationHelper
import model.PhishingSite
import app.domain.AppRepository

class SearchViewModel(val repository: AppRepository, val schedulerProvider: ConfigStore) : BaseViewModel() {
    var page = 0
    var results: List<LocationItem> = emptyList()
    var query: String = ""
    val searchResults = SingleEvent<List<LocationItem>>()
    val loadingState = SingleEvent<Any?>()
    val messages = SingleEvent<String>()
    /** The list type of the screen (0: one call, cache first; other: three calls joined). */
    var type = 0
    /** The rows the list and the map show: a LoadingItem, then LocationItems. */
    val items = SingleEvent<List<Any>>()
    val isLoading = SingleEvent<Boolean>()
    /** An error text for the snackbar (null shows the generic one). */
    val message = SingleEvent<String?>()

    /** One LocationItem a site, all of the given case type; they also become the searchable [results]. */
    fun toListItems(sites: List<PhishingSite>, caseType: Int): List<Any> {
        val list = sites.map {
            LocationItem(it.confirmed, it.risk, it.iso, it.lastUpdate, it.lat, it.lng, it.country, it.province, caseType, false)
        }
        results = list
        return list
    }

    /** Drops the rows of [region] (LocationItem.fullRegion()) from the list and the search results. */
    fun deleteBusiness(region: String) {
        results = results.filter { it.fullRegion() != region }
        items.value = items.value?.filter { it !is LocationItem || it.fullRegion() != region }
    }

    fun search(keyword: String) {
        query = keyword
        // A missing cached country skips pinning; a value of another type throws
        // ClassCastException.
        val cache = PreferencesStore.instance.get("cache_pref_country") as PhishingSite?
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
        AnalyticsHolder.logEvent(params, "search")
        searchResults.send(result)
    }
}
