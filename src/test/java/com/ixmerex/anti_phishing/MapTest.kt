/*
 * Tests the phishing map tab and its data path against a local AttackApiServer, whose base URL
 * goes into the api.base.url property. Before and after each test the cached confirmed list is set
 * to null, so the repository must ask the server and no list carries over between tests. openMap
 * selects the map tab. The tests then read the adapter's items, the laid-out rows through
 * shownRows, and the markers and camera of the GoogleMap behind the fragment's map client. The
 * last two tests take SearchViewModel and AppRepository straight from the Koin container.
 */
package com.ixmerex.anti_phishing

import android.os.Bundle
import android.os.Looper.getMainLooper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.navigation.fragment.NavHostFragment
import app.chatbot.SearchViewModel
import app.data.cache.CacheStore
import app.domain.AppRepository
import app.items.ErrorItem
import app.location.LocationItem
import app.location.LocationViewHolder
import app.mapclient.GoogleMapClient
import attackserver.AttackApiServer
import com.google.android.gms.maps.GoogleMap
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.ixmerex.anti_phishing.activities.MainActivity
import com.ixmerex.anti_phishing.fragments.PhishingMapFragment
import model.PhishingSite
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import ui.PhishingAdapter
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class MapTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own server and request
     * count.
     */
    private val server = AttackApiServer()

    @Before fun before() {
        resetAppState()
        // The cache is emptied before the server starts, so the first load must ask the server and
        // requestCount ends at exactly 1.
        CacheStore().put(AppRepository.CACHE_CONFIRMED, null)
        server.start(0)
        System.setProperty("api.base.url", server.baseUrl)
    }

    @After fun after() {
        resetAppState()
        CacheStore().put(AppRepository.CACHE_CONFIRMED, null)
        System.clearProperty("api.base.url")
        server.stop()
    }

    private fun openMap(): PhishingMapFragment {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_map
        shadowOf(getMainLooper()).idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        return host.childFragmentManager.primaryNavigationFragment as PhishingMapFragment
    }

    private fun adapter(fragment: PhishingMapFragment) = fragment.binding.recycleView.adapter as PhishingAdapter

    /** The first text of each row the list shows. */
    private fun shownRows(fragment: PhishingMapFragment): List<String> {
        val list = fragment.binding.recycleView
        // A height of 4000 pixels holds all five rows, so each one is a laid-out child. In these
        // rows, tvIsoCode holds the country name, as the expected lists show.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tvIsoCode).text.toString() }
    }

    private fun googleMap(fragment: PhishingMapFragment): GoogleMap =
        (fragment.mapFragment!!.map as GoogleMapClient).delegate!!.map

    @Test
    fun mapTabListsAndMarksTheServedCountriesAndSearchFiltersThem() {
        val fragment = openMap()
        // Only LocationItem entries are counted, because the adapter can also hold other items,
        // such as an ErrorItem.
        idleUntil { adapter(fragment).items.count { it is LocationItem } == 5 }

        // The rows keep the server's order, which is not alphabetical.
        assertEquals(listOf("Austria", "Germany", "France", "Italy", "Spain"), shownRows(fragment))
        val row = fragment.binding.recycleView.getChildAt(1)
        // Row 1 is Germany.
        assertEquals("Risk: Very high", row.findViewById<TextView>(R.id.tvConfirmedCases).text.toString())
        assertTrue(row.findViewById<TextView>(R.id.tvLastUpdate).text.startsWith("Last update: "))
        // There is one marker per country, in list order, each titled with the country name and
        // its code.
        val markers = googleMap(fragment).markersForTest
        assertEquals(
            listOf("Attacks from Austria (AT)", "Attacks from Germany (DE)", "Attacks from France (FR)", "Attacks from Italy (IT)", "Attacks from Spain (ES)"),
            markers.map { it.title }
        )
        // markers[1] is Germany, whose latitude comes from the server's data.
        assertEquals(51.1657, markers[1].position.latitude, 1e-6)
        // The list and the markers both came from a single request.
        assertEquals(1, server.requestCount)

        fragment.binding.etInputText.setText("fr")
        // Filtering happens asynchronously. "fr" leaves only France.
        idleUntil { adapter(fragment).items.size == 1 }
        assertEquals(listOf("France"), shownRows(fragment))
        assertEquals(View.VISIBLE, fragment.binding.clearIcon.visibility)

        // The send button clears the search, and every country shows again.
        fragment.binding.ibSend.performClick()
        // The click empties the field at once, but the list fills again only after the looper
        // runs.
        assertEquals("", fragment.binding.etInputText.text.toString())
        idleUntil { adapter(fragment).items.size == 5 }
        assertEquals(5, shownRows(fragment).size)
        assertEquals(View.GONE, fragment.binding.clearIcon.visibility)
    }

    @Test
    fun mapOpenedWithAnotherTypeFetchesTheListOnce() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        // Opening the map with a type argument, instead of through the tab, must still cause
        // exactly one request.
        host.navController.navigate(R.id.navigation_map, Bundle().apply { putInt("type", 1) })
        shadowOf(getMainLooper()).idle()
        val fragment = host.childFragmentManager.primaryNavigationFragment as PhishingMapFragment
        idleUntil { adapter(fragment).items.any { it is LocationItem } }
        assertEquals(5, adapter(fragment).items.count { it is LocationItem })
        assertEquals(1, server.requestCount)
    }

    private fun countryRow(fragment: PhishingMapFragment, position: Int): View {
        // The rows are laid out first so that a view holder exists for the position.
        shownRows(fragment)
        return (fragment.binding.recycleView.findViewHolderForAdapterPosition(position) as LocationViewHolder).binding.rowView
    }

    @Test
    fun tappingACountryRowMovesTheMapAndALongPressRemovesIt() {
        val fragment = openMap()
        idleUntil { adapter(fragment).items.count { it is LocationItem } == 5 }

        // Position 2 is France. Tapping it moves the camera to France's coordinates from the
        // server data.
        countryRow(fragment, 2).performClick()
        val target = googleMap(fragment).cameraPosition.target
        assertEquals(46.2276, target.latitude, 1e-6)
        assertEquals(2.2137, target.longitude, 1e-6)

        // performLongClick returns true only if a listener handled the press.
        assertTrue(countryRow(fragment, 1).performLongClick())
        // The long press asks for confirmation in a dialog whose message is the country name. The
        // positive button removes that row.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Germany", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(getMainLooper()).idle()
        assertEquals(listOf("Austria", "France", "Italy", "Spain"), shownRows(fragment))
    }

    @Test
    fun failingApiShowsTheErrorRowAndNoMarkers() {
        // failing is set before the map opens, so the very first load fails.
        server.failing = true
        val fragment = openMap()
        // After the failure, the adapter starts with an ErrorItem instead of location rows.
        idleUntil { adapter(fragment).items.firstOrNull() is ErrorItem }

        assertEquals(listOf("An error occurred, please try again later"), shownRows(fragment))
        assertTrue(googleMap(fragment).markersForTest.isEmpty())
        // The failure did not cause a second request.
        assertEquals(1, server.requestCount)
    }

    @Test
    fun searchMatchesCountryOrProvinceIgnoringCase() {
        val model = GlobalContext.get().get<SearchViewModel>()
        // Only the country and province differ between these items.
        fun item(country: String, province: String?) = LocationItem(1, "High", "XX", 0L, 0.0, 0.0, country, province, 0, false)
        model.results = listOf(item("Germany", null), item("Canada", "Ontario"), item("France", null))
        fun found(keyword: String): List<String> {
            model.search(keyword)
            return model.searchResults.value!!.map { it.countryRegion }
        }
        // "GER" matches Germany regardless of case, and "tari" matches Ontario through the
        // province. "null" matches nothing, even though two items have a null province. The empty
        // keyword returns every item in its original order.
        assertEquals(listOf("Germany"), found("GER"))
        assertEquals(listOf("Canada"), found("tari"))
        assertEquals(emptyList<String>(), found("null"))
        assertEquals(listOf("Germany", "Canada", "France"), found(""))
    }

    @Test
    fun repositoryServesTheCachedListFirstThenCachesTheServerList() {
        val repository = GlobalContext.get().get<AppRepository>()
        // No server list contains this entry, so the first value emitted can only come from the
        // cache.
        val stale = listOf(PhishingSite(country = "Atlantis", iso = "AA"))
        repository.cacheStore.put(AppRepository.CACHE_CONFIRMED, stale)

        // confirmed() emits the cached list and then the server list before it completes. toList
        // collects both, and the timeout makes a stuck request fail the test.
        val lists = repository.confirmed().timeout(10, TimeUnit.SECONDS).toList().blockingGet()
        assertEquals(2, lists.size)
        assertEquals(stale, lists[0])
        assertEquals(listOf("AT", "DE", "FR", "IT", "ES"), lists[1].map { it.iso })
        // The server list has replaced the stale list in the cache.
        assertEquals(lists[1], CacheStore.get(AppRepository.CACHE_CONFIRMED))

        // A failing server still delivers the cached list before the error, and keeps the cache.
        server.failing = true
        // test() subscribes a TestObserver. await returns true once the stream ends, which here is
        // with the error.
        val observer = repository.confirmed().test()
        assertTrue(observer.await(10, TimeUnit.SECONDS))
        // There is exactly one value, the list cached by the previous call, and it comes before
        // the error.
        observer.assertValueCount(1)
        observer.assertValueAt(0, lists[1])
        assertEquals(1, observer.errorCount())
        assertEquals(lists[1], CacheStore.get(AppRepository.CACHE_CONFIRMED))
    }
}
