/*
 * Watches screen content in a set of browser and messaging apps through accessibility events,
 * pulls links out of visible text, and has each new link checked. onServiceConnected builds the
 * monitored package list from an asset file, falling back to a built-in list, and later refreshes
 * it from live data. Content-change events from those packages go to getUrl. getUrl walks the node
 * tree, extracts the last link in each text node, skips repeats and domain-filter matches, and
 * passes the rest to processUrl. processUrl uses a cached verdict when one exists or sends the URL
 * to UrlScanner. A malicious verdict starts FloatingViewService to show a warning overlay.
 */
package com.ixmerex.anti_phishing.services

import android.accessibilityservice.AccessibilityService
import android.accessibilityservice.AccessibilityServiceInfo
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.provider.Telephony
import android.util.Log
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo
import androidx.core.content.ContextCompat
import app.core.DispatchWrapper
import dispatch.BrowserListFactory
import app.filter.AnalyticsHolder
import app.filter.FilterRuleLoader
import app.filter.MultiHolder
import app.scanner.UrlScanner
import app.ui.PurchaseResultCallback
import app.util.DomainNormalizer
import com.ixmerex.anti_phishing.AppController
import com.ixmerex.anti_phishing.R
import com.ixmerex.anti_phishing.activities.MainActivity
import com.ixmerex.anti_phishing.engine.entity.browser
import java.io.IOException
import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import java.nio.charset.StandardCharsets
import java.util.Locale
import java.util.regex.Matcher
import java.util.regex.Pattern
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
This class Capture Url and send it to ml server.

 */


class CaptureUrlService : AccessibilityService() {
    /**
     * Log tag shared by every log call in the service.
     */
    private val tag = CaptureUrlService::class.java.simpleName
    /**
     * Set in onServiceConnected or loadDefaultBrowsers and replaced by onBrowsersUpdate;
     * onAccessibilityEvent reads it to filter events.
     */
    private lateinit var supportedBrowsersList: MutableList<String>

    
    /**
     * URLs already handed to processUrl; entries are never removed here, so each distinct URL is
     * processed at most once per service instance.
     */
    private val recentUrls = arrayListOf<String>()
    /**
     * Last URL extracted in getUrl, used to spot the same link being redrawn.
     */
    private var currentUrl: String? = ""
    /**
     * Package of the most recent text node that getUrl read.
     */
    var currentPackage: String = ""


    /**
     * BrowserListFactory is only evaluated on first access in onServiceConnected, onDestroy or the
     * update observer.
     */
    private val browsersLazy = lazy(BrowserListFactory)

    /**
     * Looks up a cached scan for the URL; with no cache entry, or a result other than -1 or 1, it
     * sends the URL to UrlScanner; a cached 1 shows the overlay at once.
     */
    fun processUrl(rawUrl: String?) {
        @Suppress("NAME_SHADOWING")
        var rawUrl = rawUrl
        if (rawUrl!!.contains("instagram")) {
            try {
                val decodedPath = URLDecoder.decode(rawUrl, "UTF-8")
                val uri: Uri = Uri.parse(decodedPath)
                // A link without the "u" redirect parameter is checked as it is.
                rawUrl = uri.getQueryParameter("u") ?: rawUrl
                val logMsg = String.format("%s decode from  instagram", rawUrl)
                Log.d(tag, logMsg)
            } catch (e: UnsupportedEncodingException) {
                Log.d(tag, e.toString())
            }
        }
        // Null means this URL has no stored scan result.
        val urlScanResult =
            (MultiHolder.getInstance()!!.payload as MultiHolder).findScanByUrl(rawUrl)
        
        // Unscanned URLs are counted under cp_total_dispatch, and the scanner reports back through
        // the callback built with this service and the URL.
        if (urlScanResult == null) {
            Log.d(tag, "Sending url to ml server  -> $rawUrl ".lowercase())
            
            val analyticsBundle = Bundle()
            analyticsBundle.putString("dispatch", rawUrl)
            AnalyticsHolder.logEvent(analyticsBundle, "cp_total_dispatch")
            UrlScanner.getInstance().checkUrl(rawUrl, PurchaseResultCallback(13, this, rawUrl))

        } else {
            
            // Cached hits are counted separately under cp_total_local before the stored result is
            // acted on.
            val analyticsBundle = Bundle()
            analyticsBundle.putString("local", rawUrl)
            AnalyticsHolder.logEvent(analyticsBundle, "cp_total_local")
            when (urlScanResult.mlResult) {
                -1 -> Log.d(tag, "valid url - scanned already!  $rawUrl".lowercase())
                1 -> {
                    Log.d(tag, "malicious url - scanned already!!! $rawUrl".lowercase())
                    showWarningOverlay(rawUrl)
                }
                else -> {
                    Log.d(tag, "Sending url to ml server  -> $rawUrl ".lowercase())
                    
                    UrlScanner.getInstance().checkUrl(rawUrl, PurchaseResultCallback(13, this, rawUrl))
                }
            }

        }
    }

    override fun onCreate() {
        super.onCreate()
        // Both checks below end onCreate early without posting the ongoing notification.
        val appController: AppController =
            this.application as AppController
        // Written as true != so that a null subscription flag also counts as not subscribed.
        if (true != appController.isSubscribed) {
            Log.v(tag, "User doesn't have subscription! capture service can't run.")
            return
        }
        if (ContextCompat.checkSelfPermission(
                this, "android.permission.POST_NOTIFICATIONS"
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            Log.v(
                tag,
                "User doesn't grant push notification permission ."
            )
            return
        }
        Log.d(tag, "Service has been created".uppercase(Locale.ROOT))
        try {
            val activityIntent = Intent(this, MainActivity::class.java)
            // Android 12 (API 31) and later require a mutability flag on a PendingIntent, hence
            // FLAG_IMMUTABLE there.
            val pendingIntent = PendingIntent.getActivity(
                this,
                0,
                activityIntent,
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_IMMUTABLE else PendingIntent.FLAG_UPDATE_CURRENT
            )
            val notificationHelper = DispatchWrapper(
                applicationContext,
                (applicationContext.getSystemService("notification") as NotificationManager)
            )
            notificationHelper.showOngoingNotification(
                this,
                this.getString(R.string.app_name),
                this.getString(R.string.capture_service_notification),
                pendingIntent
            )
        } catch (e: Exception) {
            Log.e(tag, e.message.toString())
        }
    }

    /**
     * Fallback list used when the asset list can't be read or parsed; the default SMS app is
     * appended so links in text messages are watched too.
     */
    private fun loadDefaultBrowsers() {
        // Splitting on commas and trimming copes with the uneven spacing, so "securesms
        // ,org.telegram..." still yields two clean package names.
        val browsers =
            "com.android.chrome, com.UCMobile.intl, org.mozilla.firefox, com.instagram.android, com.facebook.katana, com.facebook.orca, com.whatsapp, jp.naver.line.android, org.thoughtcrime.securesms ,org.telegram.messenger".split(
                ","
            ).map { it.trim() }
        supportedBrowsersList = browsers.toMutableList()
        val defaultSmsAppPackage = Telephony.Sms.getDefaultSmsPackage(this)
        defaultSmsAppPackage?.let { supportedBrowsersList.add(it) } // null without a default SMS app
    }

    /**
     * Recursive depth-first walk over a node and all its descendants; every text node is checked
     * on its own, and errors, including deep-tree stack overflows, are logged instead of thrown.
     */
    private fun getUrl(nodeInfo: AccessibilityNodeInfo?) {
        val info: AccessibilityNodeInfo = nodeInfo ?: return
        try {
            val nodeInfoText = info.text
            // Leaving this block still walks the child nodes below
            if (nodeInfoText != null && nodeInfoText.isNotEmpty()) run textCheck@{
                val message: String = info.text.toString()
                currentPackage = info.packageName.toString()
                val analyticsBundle = Bundle()
                analyticsBundle.putString("app_source", currentPackage)
                AnalyticsHolder.logEvent(analyticsBundle, "cp_total_requests_browsers")

                
                // A cheap substring test skips text with no link marker before the regex runs.
                if (!message.contains("https://") && !message.contains("http://") && !message.contains(
                        "www."
                    )
                ) return@textCheck
                val matcher: Matcher = Pattern.compile(
                    "\\(?\\b(https?://|www[.]|ftp://)[-A-Za-z0-9+&@#/%?=~_()|!:,.;]*[-A-Za-z0-9+&@#/%=~_()|]"
                ).matcher(message)
                var extractedUrl: String? = null
                while (matcher.find()) {
                    val foundUrl = matcher.group()
                    extractedUrl =
                        if (foundUrl.startsWith("(") && foundUrl.endsWith(")")) foundUrl.substring(
                            1,
                            foundUrl.length - 1
                        ) else foundUrl
                }
                // A case-sensitive repeat of the previous link is not rescanned; only a cached
                // malicious verdict is re-shown.
                if (currentUrl.equals(extractedUrl, false)) {
                    currentUrl?.let { notifyIfAlreadyScanned(it) }
                    return@textCheck
                }
                currentUrl = extractedUrl
                if (currentUrl == null) return@textCheck
                // This fixed demo address always shows the warning without a scan.
                if (currentUrl!!.contains("https://demo.example/phishing-page-sample.html")) {
                    showWarningOverlay(currentUrl!!)
                    return@textCheck
                }
                // The host is compared, ignoring case, against the trimmed domain-filter entries;
                // a match is counted under cp_total_filtered and never scanned.
                val host = DomainNormalizer.getDomain(currentUrl!!)
                val whiteList =
                    FilterRuleLoader.domains.filter { it.trim().equals(host!!, true) }
                if (whiteList.isNotEmpty()) {
                    Log.d(
                        tag, "url $currentUrl define as whitelist in domain filter ! ".lowercase()
                    )
                    val analyticsBundle = Bundle()
                    analyticsBundle.putString("domain", host)
                    AnalyticsHolder.logEvent(analyticsBundle, "cp_total_filtered")
                    return@textCheck
                }
                if (!recentUrls.contains(currentUrl!!)) {
                    recentUrls.add(currentUrl!!)
                    val logMsg =
                        String.format("new URL (%s) from chat (%s) ", message, info.packageName)
                    Log.d(tag, logMsg)
                    extractedUrl?.let { processUrl(it) }
                }
            }
            for (i in 0 until info.childCount) {
                val child: AccessibilityNodeInfo? = info.getChild(i)
                getUrl(child)
                // Each child node is recycled after its subtree has been walked.
                child?.recycle()
            }
        } catch (sof: StackOverflowError) {
            sof.printStackTrace()
            Log.e(tag, "getUrlsFromViews:StackOverflowError  " + sof.message)
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e(tag, "getUrlsFromViews: " + e.message)
        }
    }

    /**
     * Returns the asset file's text, or null on an IOException.
     */
    private fun readBrowserListFromAssets(): String? {
        return try {
            val inputStream = assets.open("browser_app_list.json")
            val size = inputStream.available()
            val buffer = ByteArray(size)
            inputStream.read(buffer)
            inputStream.close()
            String(buffer, StandardCharsets.UTF_8)
        } catch (ex: IOException) {
            ex.printStackTrace()
            null
        }
    }

    override fun onInterrupt() {
        Log.v(tag, "onInterrupt")
    }

    override fun onAccessibilityEvent(event: AccessibilityEvent) {
        // Events without a source node are ignored.
        val nodeInfo: AccessibilityNodeInfo = event.source ?: return
        val packageName = nodeInfo.packageName.toString()
        // Content-change events from packages outside the list are dropped here; only
        // content-change events from listed packages reach getUrl below.
        if (event.eventType == AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED && !supportedBrowsersList.contains(
                packageName
            )
        ) return
        if (supportedBrowsersList.contains(packageName)) {
            try {
                val eventText = AccessibilityEvent.eventTypeToString(event.eventType)
                if (eventText.contains("TYPE_WINDOW_CONTENT_CHANGED")) {
                    getUrl(event.source)
                }
            } catch (sof: StackOverflowError) {
                sof.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Builds the monitored package list, narrows the events the system delivers to those packages,
     * then starts following browser list changes.
     */
    override fun onServiceConnected() {
        super.onServiceConnected()
        val startedMsg = "Service has been connected!".uppercase(Locale.ROOT)
        Log.d(tag, startedMsg)
        var dataJson: JSONObject? = null
        try {
            // On a read failure the null result becomes the string "null", which JSONObject
            // rejects with a JSONException, so the fallback list is loaded.
            val jsonStr = readBrowserListFromAssets().toString()
            dataJson = JSONObject(jsonStr)
            // The asset must be an object with an "app" array of package names.
            val jsonArray: JSONArray = dataJson.getJSONArray("app")
            supportedBrowsersList = ArrayList()
            Log.d("browser --> ", jsonArray.length().toString())
            for (i in 0 until jsonArray.length()) {
                val pkg = jsonArray.getString(i)
                supportedBrowsersList.add(pkg)
            }
            val defaultSmsAppPackage = Telephony.Sms.getDefaultSmsPackage(this)
            defaultSmsAppPackage?.let { supportedBrowsersList.add(it) } // null without a default SMS app
        } catch (e: JSONException) {
            e.printStackTrace()
            Log.e(tag, "fetchBrowserList: " + e.message)
            loadDefaultBrowsers()
        }
        // dataJson stays null when parsing itself fails; loadDefaultBrowsers replaces the list, so
        // also calling it from the catch block gives the same result.
        if (dataJson == null) loadDefaultBrowsers()
        val serviceInfo = serviceInfo ?: AccessibilityServiceInfo() // null while not connected to the system
        // packageNames limits which apps' events the system sends to this service.
        serviceInfo.packageNames = supportedBrowsersList.toTypedArray()
        this.serviceInfo = serviceInfo
        browsersLazy.value.registerSystemAppsChangesListener()
        val liveDataRef = browsersLazy.value.liveData
        // The bound function reference keeps this service subscribed for as long as the live data
        // lives.
        liveDataRef.observeForever(::onBrowsersUpdate)
    }

    // Refreshes the monitored packages when the browser list changes; an empty list keeps the current one
    private fun onBrowsersUpdate(browsers: List<browser>) {
        if (browsers.isEmpty()) return
        // Entries with no app package are dropped.
        supportedBrowsersList = browsers.mapNotNull { it.app }.toMutableList()
        val serviceInfo = serviceInfo ?: AccessibilityServiceInfo() // null while not connected to the system
        serviceInfo.packageNames = supportedBrowsersList.toTypedArray()
        this.serviceInfo = serviceInfo
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.d(tag, "Service has been Destroyed!".uppercase(Locale.ROOT))
        // Unregisters the system-app listener that onServiceConnected registered.
        browsersLazy.value.removeBrowsersValuesChangesListener()
    }

    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        // START_STICKY asks the system to recreate the service if it is killed.
        return START_STICKY
    }

    /**
     * Showing the overlay needs the draw-over-apps permission; without it the URL is only logged.
     */
    fun showWarningOverlay(url: String?) {
        if (Settings.canDrawOverlays(this)) {
            val floating = Intent(this, FloatingViewService::class.java)
            floating.putExtra("url", url)
            startService(floating)
        } else {
            Log.d(tag, "You need System Alert Window Permission to do this")

        }
    }

    /**
     * Cache-only version of processUrl's result handling: it never sends a URL to the scanner or
     * logs analytics, and it warns only on a stored result of 1.
     */
    private fun notifyIfAlreadyScanned(url: String) {
        val scan =
            (MultiHolder.getInstance()!!.payload as MultiHolder).findScanByUrl(url)
                ?: return
        
        when (scan.mlResult) {
            -1 -> Log.d(tag, "valid url - scanned already!  $url".lowercase())
            1 -> {
                Log.d(tag, "malicious url - scanned already!!! $url".lowercase())
                showWarningOverlay(url)

            }
        }
    }

    companion object {
        private const val DEFAULT_VALUE = 0
    }
}
