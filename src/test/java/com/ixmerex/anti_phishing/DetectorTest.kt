/*
 * Runs the detector tab end to end against a local MlUrlCheckServer. Before each test the server
 * starts and its address goes into the ml.base.url property, and afterwards both are removed.
 * openDetector records a subscription, opens MainActivity and selects the detector tab, idling the
 * looper after each step so navigation finishes. Checks are submitted through the fragment's
 * views, and the test idles until the result text leaves its waiting text. server.requestCount
 * shows which inputs reached the service and which were settled or rejected locally.
 */
package com.ixmerex.anti_phishing

import android.os.Looper.getMainLooper
import androidx.navigation.fragment.NavHostFragment
import com.android.billingclient.api.BillingClient
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.ixmerex.anti_phishing.activities.MainActivity
import com.ixmerex.anti_phishing.fragments.DetectorFragment
import mlserver.MlUrlCheckServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DetectorTest {
    private lateinit var server: MlUrlCheckServer

    @Before
    fun before() {
        resetAppState()
        server = MlUrlCheckServer()
        // Port 0 lets the system choose a free port, so baseUrl is known only after start.
        server.start(0)
        System.setProperty("ml.base.url", server.baseUrl)
    }

    @After
    fun after() {
        server.stop()
        System.clearProperty("ml.base.url")
        resetAppState()
    }

    private fun openDetector(): DetectorFragment {
        // The purchase is recorded before MainActivity is built, so the subscription is already in
        // place when the detector tab opens.
        BillingClient.recordPurchaseForTest("trial_sub_monthly_1")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(getMainLooper()).idle()
        activity.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_detector
        shadowOf(getMainLooper()).idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        // After the tab switch has run, the detector is the host's primary fragment. The cast
        // fails if navigation did not finish.
        return host.childFragmentManager.primaryNavigationFragment as DetectorFragment
    }

    /** Types [url] in the URL mode, taps check and waits until the result text changes. */
    private fun checkUrl(fragment: DetectorFragment, url: String): String {
        val binding = fragment.binding!!
        binding.urlSearch.setText(url)
        binding.btnSubmit.performClick()
        val waiting = fragment.getString(R.string.enter_url)
        // The result text stays enter_url until a verdict arrives. Ten seconds leaves room for the
        // HTTP round trip to the local server.
        idleUntil(10_000) { binding.resultText.text.toString() != waiting }
        return binding.resultText.text.toString()
    }

    @Test
    fun urlCheckShowsTheVerdicts() {
        val fragment = openDetector()
        assertEquals(fragment.getString(R.string.url_phishing_text), checkUrl(fragment, "https://login-verify.example/account"))
        // One request was made: the phishing verdict came from the service.
        assertEquals(1, server.requestCount)
        assertEquals(fragment.getString(R.string.unknown_status), checkUrl(fragment, "https://www.google.com/maps"))
        // The count is still 1, so the allow-listed host was answered without asking the service.
        assertEquals(1, server.requestCount)

        val binding = fragment.binding!!
        // An input that does not parse as a URL gets a field error before any request, so the
        // count does not change.
        binding.urlSearch.setText("htp:/broken")
        binding.btnSubmit.performClick()
        shadowOf(getMainLooper()).idle()
        assertEquals(fragment.getString(R.string.urlEmpty), binding.urlSearch.error.toString())
        assertEquals(1, server.requestCount)

        // A shorter lookalike of an allow-listed host is no filter hit: the service is asked.
        checkUrl(fragment, "https://google.co/maps")
        // The count goes from 1 to 2, so the lookalike was sent to the service.
        assertEquals(2, server.requestCount)
    }

    @Test
    fun domainReportedInTheShippedDatabaseIsReported() {
        val fragment = openDetector()
        val binding = fragment.binding!!
        // Tab 1 is domain mode. The looper is idled so the switch takes effect before typing.
        binding.modeSelector.selectTabAt(1, false)
        shadowOf(getMainLooper()).idle()
        binding.domainInput.setText("localhost")
        binding.btnSubmit.performClick()
        // localhost is rejected in the field at once, with no result to wait for.
        assertEquals(fragment.getString(R.string.domainWrong), binding.domainInput.error.toString())
        val waiting = fragment.getString(R.string.enter_url)
        for ((domain, verdict) in listOf("Phishing-Login.test" to R.string.domain_phishing_text, "safe-shop.test" to R.string.unknown_status,
                // A prefix of the allow-listed google.com is looked up, not taken as safe.
                "google.co" to R.string.unknown_status)) {
            // The loop waits for the submit button to be enabled before each submit, since it is
            // disabled while a check runs.
            idleUntil(10_000) { binding.btnSubmit.isEnabled }
            binding.domainInput.setText(domain)
            binding.btnSubmit.performClick()
            idleUntil(10_000) { binding.resultText.text.toString() != waiting }
            assertEquals(fragment.getString(verdict), binding.resultText.text.toString())
        }
    }
}
