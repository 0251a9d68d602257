/*
 * DispatchWrapper packs many unrelated roles into one class: an integer kind and two untyped
 * slots, primary and secondary, that the constructors fill according to the kind. Each method
 * casts the slots to the types it expects, so calling a method on a wrapper built for a different
 * kind fails with ClassCastException or NullPointerException. The roles include Volley request
 * execution with retries, phishing and foreground-service notifications, Retrofit and OkHttp
 * callback forwarding, and Firebase Realtime Database listeners. Others are Gson
 * object-constructor selection, trigger-registration callbacks, a reCAPTCHA site-key continuation
 * and drawing-parameter accessors. performRequest also builds short-lived kind 24 wrappers that
 * pair a log prefix with a Volley error, and toString formats kinds 13, 26 and 29 differently.
 */
package app.core

import analytics.ConnectorHandle
import analytics.ConnectorRegistry
import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.os.RemoteException
import android.os.SystemClock
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.Log
import android.util.SparseArray
import android.util.SparseIntArray
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.graphics.Insets
import androidx.core.splashscreen.SplashScreen
import app.spam.SpamResult
import app.tasks.TaskRunner
import appcore.AppInstance
import auth.AuthError
import auth.AuthUser
import auth.ProviderInfo
import auth.RecaptchaSource
import auth.UserMetadataInfo
import com.android.volley.AuthFailureError
import com.android.volley.ClientError
import com.android.volley.NetworkError
import com.android.volley.NetworkResponse
import com.android.volley.NoConnectionError
import com.android.volley.Request
import com.android.volley.ServerError
import com.android.volley.TimeoutError
import com.android.volley.VolleyError
import com.android.volley.VolleyLog
import com.android.volley.toolbox.BaseHttpStack
import com.android.volley.toolbox.ByteArrayPool
import com.android.volley.toolbox.HttpResponse
import com.google.android.gms.common.GoogleApiAvailabilityLight
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.internal.firebase_auth_api.zzag
import com.google.android.gms.internal.firebase_auth_api.zzagl
import com.google.android.gms.internal.firebase_auth_api.zzagm
import com.google.android.gms.internal.firebase_auth_api.zzx
import com.google.android.gms.internal.firebase_auth_api.zzzh
import com.google.android.gms.internal.maps.zza
import com.google.android.gms.internal.maps.zzc
import com.google.android.gms.internal.measurement.zzdp
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.recaptcha.Recaptcha
import com.google.android.recaptcha.RecaptchaTasksClient
import com.google.common.util.concurrent.FutureCallback
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.ServerValue
import com.google.firebase.database.ValueEventListener
import com.google.gson.ReflectionAccessFilter
import com.google.gson.internal.`$Gson$Types`
import com.google.gson.internal.ObjectConstructor
import com.google.gson.internal.ReflectionAccessFilterHelper
import com.google.gson.internal.reflect.ReflectionHelper
import com.google.gson.reflect.TypeToken
import com.ixmerex.anti_phishing.R
import com.ixmerex.anti_phishing.activities.MainActivity
import com.ixmerex.anti_phishing.activities.log.LogsRoomDatabase_Impl
import com.ixmerex.anti_phishing.services.CaptureUrlService
import common.CollectionCreator
import common.ConcurrentMapCreator
import common.ContainerFactory
import common.DelayedTask
import common.EventHook
import common.Flags
import common.HttpStack
import common.ListCreator
import common.LogChannel
import common.NavigableMapCreator
import common.Scion
import common.TriggerFrontend
import common.TriggerUri
import creators.FallbackCreator
import deliveries.ResultTask
import drawing.DrawHost
import errors.RemoteFailure
import flags.FlagEntry
import fontload.FailureNotifier
import fontload.TypefaceResult
import handlers.TypedHandler
import http.EnumMapCreator
import http.Errors
import http.ExecutorCall
import http.RemoteCall
import layers.LayerHandle
import logging.TagLogger
import mapcallbacks.MapReadyBinder
import mapcallbacks.MapReadyListener
import mapsupport.MapFragmentDelegate
import mfa.PasskeyEntry
import mfa.PhoneFactor
import mfa.TotpFactor
import netutil.NetworkUtil
import network.RetryPolicyImpl
import origins.OriginListener
import reflect.ReflectionUtil
import reflectcall.ConstructorInvoker
import reflectcall.Source
import results.ResultSink
import runnables.DefaultCondition
import scheduling.ComponentHandle
import sitekeys.ClientCache
import sources.SourceWrapper
import splash.PreDrawHandler
import text.Strings

import java.io.File
import java.io.IOException
import java.io.InputStream
import java.lang.reflect.Constructor
import java.lang.reflect.Modifier
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.net.MalformedURLException
import java.net.SocketTimeoutException
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Date
import java.util.EnumMap
import java.util.EnumSet
import java.util.IdentityHashMap
import java.util.Locale
import java.util.Objects
import java.util.Queue
import java.util.SortedMap
import java.util.SortedSet
import java.util.TimeZone
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentMap
import java.util.concurrent.ConcurrentNavigableMap
import java.util.concurrent.Executor
import java.util.concurrent.ScheduledExecutorService

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

import retrofit2.CallAdapter
import retrofit2.Callback as ResponseCallback
import retrofit2.Call as HttpCall
import retrofit2.Response as HttpResult

import org.json.JSONException
import org.json.JSONObject

// Holds two values whose meaning depends on [kind]; each kind serves a different caller.
class DispatchWrapper(
    @JvmField
    val kind: Int,

    @JvmField
    var primary: Any?,

    @JvmField
    var secondary: Any?
) : ConnectorHandle,
    ValueEventListener,
    EventHook,
    FutureCallback<Any?>,
    CallAdapter<Any?, Any>,
    ResponseCallback<Any?>,
    Callback,
    Continuation<Any?, Any?> {

    /**
     * Takes the two values in secondary-then-primary order and stores each in its own slot under
     * the given kind.
     */
    constructor(kind: Int, secondary: Any?, primary: Any?, swapped: Boolean) : this(
        kind,
        primary,
        secondary
    )

    /**
     * Leaves primary null. Lazily filled accessors such as getCacheFile set such a null slot on
     * first use.
     */
    constructor(secondary: Any?, kind: Int) : this(
        kind,
        null,
        secondary
    )

    /**
     * Kind 3 keeps the map fragment in primary and its delegate in secondary, which writeToParcel
     * casts. The null check fails fast on a missing fragment, but the delegate is not checked.
     */
    constructor(view: SupportMapFragment?, delegate: MapFragmentDelegate?) : this(3, view, delegate) {
        Preconditions.checkNotNull(view)
    }

    /**
     * Kind 26 starts primary as an empty list for addParam and keeps the non-null signature object
     * in secondary. toString prints that object's simple class name before the collected
     * "name=value" entries, for example "Foo{a=1, b=2}".
     */
    constructor(signature: Any?) : this(26, ArrayList<Any?>(), signature) {
        Preconditions.checkNotNull(signature)
    }

    /**
     * Only kind 28 fills the slots here, with a SparseIntArray and the shared
     * GoogleApiAvailabilityLight instance. Any other kind leaves both slots null for later
     * assignment.
     */
    constructor(kind: Int) : this(kind, null, null) {
        if (kind == 28) {
            val defaults = GoogleApiAvailabilityLight.getInstance()
            primary = SparseIntArray()
            secondary = defaults
        }
    }

    /**
     * Kind 0 pairs the database with a set backed by IdentityHashMap, so elements are compared by
     * reference (===), not equals, and two equal but distinct objects are both kept.
     */
    constructor(database: LogsRoomDatabase_Impl) : this(
        0,
        database,
        Collections.newSetFromMap(IdentityHashMap<Any?, Boolean>())
    )

    /**
     * Kind 22 keeps the context in primary and a vibration pattern in secondary, which
     * showOngoingNotification applies to its channel. In Android's pattern format the first value
     * is a delay and the rest alternate vibrate and pause durations in milliseconds.
     */
    constructor(
        context: Context,
        notificationManager: NotificationManager
    ) : this(
        22,
        context,
        longArrayOf(
            100,
            200,
            300,
            400,
            500,
            400,
            300,
            200,
            400
        )
    ) {
        // Removes any notifications with ids 3 and 2 already posted by the app; cancelling an id
        // that is not showing does nothing.
        notificationManager.cancel(3)
        notificationManager.cancel(2)
    }

    /**
     * Kind 1 holds the result sink in primary and, in secondary, a nested kind 2 wrapper that
     * holds the same sink together with the input wrapped in a SourceWrapper.
     */
    constructor(
        input: Source?,
        result: ResultSink?
    ) : this(
        1,
        result,
        DispatchWrapper(
            2,
            result,
            SourceWrapper(
                input,
                10
            )
        )
    )

    /**
     * Kind 12 stores only the two executors. The handle is null-checked but not kept.
     */
    constructor(
        handle: ComponentHandle?,
        executor: Executor?,
        scheduledExecutorService: ScheduledExecutorService?
    ) : this(12, executor, scheduledExecutorService) {
        Preconditions.checkNotNull(handle)
    }

    /**
     * Kind 23 is the shape performRequest requires: the HTTP stack in primary and a Volley
     * ByteArrayPool limited to 4096 bytes in secondary for reading response bodies.
     */
    constructor(input: BaseHttpStack?) : this(
        23,
        input,
        ByteArrayPool(4096)
    )

    /**
     * For kind 27, primary becomes the context's Resources and secondary becomes the package name
     * that owns a fixed resource id; getStringResource searches that package. Any other kind keeps
     * the context in secondary and leaves primary null.
     */
    constructor(context: Context?, kind: Int) : this(kind, null, context) {
        if (kind == 27) {
            val res = Preconditions.checkNotNull(context).resources
            primary = res
            secondary = res.getResourcePackageName(2131951723)
        }
    }

    /**
     * Kind 7 keeps the activity in primary and an initial DefaultCondition in secondary, which
     * setKeepOnScreenCondition later replaces.
     */
    constructor(activity: MainActivity) : this(
        7,
        activity,
        DefaultCondition(
            27
        )
    )

    /**
     * Loops until it returns a response or throws. Each pass sends conditional headers from the
     * cache entry, returns a 304 as not-modified and a 2xx as a NetworkResponse, and turns any
     * other outcome into a kind 24 wrapper. It then advances the retry policy and repeats only if
     * the policy allows.
     */
    fun performRequest(request: Request<*>): NetworkResponse {
        // Captured once before the loop, so the durations in both the returned response and the
        // log include every earlier attempt.
        val requestStart = SystemClock.elapsedRealtime()
        while (true) {
            Collections.emptyList<Any?>()
            var httpResponse: HttpResponse? = null
            var responseContents: ByteArray? = null
            // The try expression yields the caught IOException; every successful path returns from
            // inside it, so code after it only runs on failure.
            val e: IOException = try {
                val cacheEntry = request.cacheEntry
                val additionalRequestHeaders: Map<String, String>
                // A request with no cache entry sends no conditional headers and cannot receive a
                // meaningful 304.
                if (cacheEntry == null) {
                    additionalRequestHeaders = Collections.emptyMap()
                } else {
                    val headers = HashMap<String, String>()
                    val eTag: String? = cacheEntry.etag
                    if (eTag != null) {
                        headers["If-None-Match"] = eTag
                    }

                    val serverDate = cacheEntry.serverDate
                    // A serverDate of zero or less is treated as unknown, so only the ETag header,
                    // if any, is sent.
                    if (serverDate > 0L) {
                        // RFC 1123 HTTP-date pattern in GMT with Locale.US, so day and month names
                        // stay English whatever the device locale is.
                        val format: DateFormat = SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US)
                        format.timeZone = TimeZone.getTimeZone("GMT")
                        headers["If-Modified-Since"] = format.format(Date(serverDate))
                    }
                    additionalRequestHeaders = headers
                }

                // Requires a kind 23 wrapper; headers from the cache entry are passed as extra
                // headers on top of the request's own.
                httpResponse = (this.primary as BaseHttpStack).executeRequest(request, additionalRequestHeaders)
                val statusCode = httpResponse.statusCode
                val responseHeaders = Collections.unmodifiableList(httpResponse.headers)
                // A 304 returns before any body is read, so the connection's content stream is
                // left unread for this case.
                if (statusCode == 304) {
                    return NetworkUtil.notModifiedResponse(
                        request,
                        SystemClock.elapsedRealtime() - requestStart,
                        responseHeaders
                    )
                }

                // A response without a content stream becomes an empty array, so responseContents
                // is non-null for every response that gets this far.
                val responseStream = httpResponse.content as InputStream?
                responseContents = if (responseStream != null) {
                    NetworkUtil.readBytes(
                        responseStream,
                        httpResponse.contentLength,
                        this.secondary as ByteArrayPool
                    )
                } else {
                    ByteArray(0)
                }

                val requestLifetime = SystemClock.elapsedRealtime() - requestStart
                // Logs every response in debug builds and otherwise only slow ones; a request that
                // took 3500 ms overall is logged, one that took 800 ms is not.
                if (VolleyLog.DEBUG || requestLifetime > 3000L) {
                    val size: Any = if (responseContents != null) {
                        responseContents.size
                    } else {
                        "null"
                    }
                    VolleyLog.d(
                        "HTTP response for request=<%s> [lifetime=%d], [size=%s], [rc=%d], [retryCount=%s]",
                        request,
                        requestLifetime,
                        size,
                        statusCode,
                        (request.retryPolicy as RetryPolicyImpl).currentRetryCount
                    )
                }

                // Non-2xx codes are thrown as IOException so they reach the shared classification
                // below with httpResponse and responseContents already set. For example, a 404
                // arrives there with contents, is not 401 or 403, falls in 400–499 and ends as
                // ClientError without a retry.
                if (statusCode < 200 || statusCode > 299) {
                    throw IOException()
                }

                return NetworkResponse(
                    statusCode,
                    responseContents,
                    false,
                    SystemClock.elapsedRealtime() - requestStart,
                    responseHeaders
                )
            } catch (exception: IOException) {
                // Becomes the value of e and ends this pass's try; the loop continues with
                // classification.
                exception
            }

            // Pick the log prefix and error used by the retry policy
            val retryInfo: DispatchWrapper
            // Socket timeouts are always treated as retryable, limited only by the retry policy,
            // and are marked with the prefix "socket".
            if (e is SocketTimeoutException) {
                retryInfo = DispatchWrapper(24, "socket", TimeoutError())
            } else {
                if (e is MalformedURLException) {
                    // A malformed URL is never retried. It escapes as an unchecked exception
                    // instead of a VolleyError.
                    throw RuntimeException("Bad URL " + request.url, e)
                }
                // A null httpResponse means the stack failed before any status line arrived, which
                // is handled as a connection error.
                val response = httpResponse
                if (response != null) {
                    val statusCode = response.statusCode
                    VolleyLog.e("Unexpected response code %d for %s", statusCode, request.url)
                    // Status known but contents null means reading the body failed, so the attempt
                    // is retried as a NetworkError.
                    val contents = responseContents
                    if (contents != null) {
                        val responseHeaders = Collections.unmodifiableList(response.headers)
                        val networkResponse = NetworkResponse(
                            statusCode,
                            contents,
                            false,
                            SystemClock.elapsedRealtime() - requestStart,
                            responseHeaders
                        )
                        // 401 and 403 are retried as AuthFailureError whatever
                        // shouldRetryServerErrors says, giving any auth handling in the policy a
                        // chance before giving up.
                        if (statusCode != 401 && statusCode != 403) {
                            if (statusCode >= 400 && statusCode <= 499) {
                                throw ClientError(networkResponse)
                            }
                            // Only 5xx codes on requests that opt in are retried. Codes outside
                            // 400–599, such as a 302 or a 1xx, and 5xx on requests that opt out
                            // end at once as ServerError.
                            if (statusCode < 500 || statusCode > 599 || !request.shouldRetryServerErrors()) {
                                throw ServerError(networkResponse)
                            }
                            retryInfo = DispatchWrapper(24, "server", ServerError(networkResponse))
                        } else {
                            retryInfo = DispatchWrapper(24, "auth", AuthFailureError(networkResponse))
                        }
                    } else {
                        retryInfo = DispatchWrapper(24, "network", NetworkError())
                    }
                } else {
                    // Connection failures are retried only when the request allows it; otherwise
                    // the original IOException is kept as the cause.
                    if (!request.shouldRetryConnectionErrors()) {
                        throw NoConnectionError(e)
                    }
                    retryInfo = DispatchWrapper(24, "connection", NoConnectionError())
                }
            }

            // A kind 24 wrapper carries the marker prefix in primary and the VolleyError in
            // secondary.
            val logPrefix = retryInfo.primary as String
            // The timeout is read before the policy grows it, so the retry and give-up markers
            // report the timeout of the attempt that just failed.
            val retryPolicy = request.retryPolicy
            val oldTimeout = request.timeoutMs
            try {
                val error = retryInfo.secondary as VolleyError
                val policy = retryPolicy as RetryPolicyImpl
                // Counts the failed attempt, then grows the timeout by its own multiple. With 2500
                // ms and a multiplier of 1.0 the next attempt gets 5000 ms, then 10000 ms.
                val retryCount = ++policy.currentRetryCount
                val timeout = policy.currentTimeoutMs
                policy.currentTimeoutMs = timeout + (timeout * policy.backoffMultiplier).toInt()
                // A retryCount above maxNumRetries ends the loop. With maxNumRetries 1, the first
                // failure makes the count 1 and retries; the second makes it 2 and throws, so
                // there are at most maxNumRetries + 1 attempts.
                if (retryCount > policy.maxNumRetries) {
                    throw error
                }
            } catch (giveUp: VolleyError) {
                // Giving up rethrows the VolleyError chosen above, so callers see the classified
                // error rather than the IOException.
                request.addMarker("$logPrefix-timeout-giveup [timeout=$oldTimeout]")
                throw giveUp
            }
            // Only reached when the policy allows another attempt; the loop then resends the same
            // request object with the updated policy.
            request.addMarker("$logPrefix-retry [timeout=$oldTimeout]")
        }
    }

    /**
     * Posts an alert whose body is s in bold with a fixed foreground color, whose title is the
     * resource text formatted with phishingTitle, and whose tap opens MainActivity with the extra
     * "data" set to true. primary must be a Context.
     */
    fun showPhishingNotification(phishingTitle: String, s: String) {
        val launchContext = (primary as Context).applicationContext

        val intent = Intent(launchContext, MainActivity::class.java)
        intent.putExtra("data", true)
        val activityContext = launchContext

        val sdkInt = Build.VERSION.SDK_INT
        // Request code 0 with the same target intent makes repeated alerts share one
        // PendingIntent. API 31 and up must state mutability, so FLAG_MUTABLE is used; older
        // versions use FLAG_UPDATE_CURRENT so the extras of an existing PendingIntent are
        // replaced.
        val pendingIntent = PendingIntent.getActivity(
            activityContext,
            0,
            intent,
            if (sdkInt >= 31) PendingIntent.FLAG_MUTABLE else PendingIntent.FLAG_UPDATE_CURRENT
        )
        val spannableString = SpannableString(s)
        // Both spans cover the whole string from index 0 to its length, so every character of s is
        // styled.
        spannableString.setSpan(StyleSpan(Typeface.BOLD), 0, s.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(
            ForegroundColorSpan(-0x10000),
            0,
            s.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        val context = primary as Context
        val notificationBuilder = NotificationCompat.Builder(
            context, "com.ixmerex.anti_phishing.alerts"
        )
        notificationBuilder.setSmallIcon(R.drawable.ic_notification)
        notificationBuilder.setLargeIcon(
            BitmapFactory.decodeResource(
                (primary as Context).resources,
                R.drawable.ic_phishing_alert
            )
        )
        // Formats with the default locale; the title resource must contain a placeholder for
        // phishingTitle, or the title is shown without it.
        val title = String.format((primary as Context).getString(R.string.phishing_alert_title), phishingTitle)
        notificationBuilder.setContentTitle(title)
        val style = NotificationCompat.InboxStyle()
        style.addLine(spannableString)
        style.setSummaryText((primary as Context).getString(R.string.phishing_alert_summary))
        notificationBuilder.setStyle(style)
        // Priority only affects devices below API 26; from API 26 the channel importance decides
        // how the alert appears.
        notificationBuilder.priority = 0
        notificationBuilder.setContentIntent(pendingIntent)
        val notificationManagerCompat = NotificationManagerCompat.from(
            context
        )

        // Runs on every alert. Creating a channel whose id already exists keeps the user's
        // settings for it, and the channel must exist before notify on API 26 and up.
        if (sdkInt >= 26) {
            val channel = NotificationChannel(
                "com.ixmerex.anti_phishing.alerts",
                "Phishing alerts",
                NotificationManager.IMPORTANCE_HIGH
            )
            notificationManagerCompat.createNotificationChannel(channel)
        }
        // Without POST_NOTIFICATIONS granted, the method returns quietly after setting up the
        // channel and posts nothing.
        if (ContextCompat.checkSelfPermission(
                primary as Context,
                "android.permission.POST_NOTIFICATIONS"
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            return
        }
        val notification = notificationBuilder.build()
        // A fixed id of 289 with a null tag means each new alert replaces the previous one instead
        // of adding another.
        notificationManagerCompat.notify(null, 289, notification)
    }
    /**
     * This and the other set/get pairs on DrawHost read and write fields of params in secondary;
     * each getter returns what its setter last stored there.
     */
    fun setCallback(callback: Canvas?) {
        (this.secondary as DrawHost).params.canvas = callback
    }

    fun setListener(handler: Density?) {
        (this.secondary as DrawHost).params.density = handler
    }

    /**
     * Replaces primary outright; getTargetValue reads back the same slot.
     */
    fun setTarget(value: LayerHandle?) {
        this.primary = value
    }

    /**
     * Stores the condition in secondary, then adds a PreDrawHandler built with this wrapper to the
     * content view of the MainActivity in primary. The condition is therefore in place before the
     * first pre-draw callback can run.
     */
    fun setKeepOnScreenCondition(keepOnScreenCondition: SplashScreen.KeepOnScreenCondition) {
        this.secondary = keepOnScreenCondition
        val mainActivityContentView = (this.primary as MainActivity).findViewById<View>(android.R.id.content)
        mainActivityContentView.viewTreeObserver.addOnPreDrawListener(
            PreDrawHandler(
                this, mainActivityContentView, 0
            )
        )
    }

    fun setConsumer(consumer: LayoutDirection?) {
        (this.secondary as DrawHost).params.direction = consumer
    }

    /**
     * resolveRefs is true, so a reference attribute resolves to its final value. The theme changes
     * only when the attribute exists and yields a non-zero resource id.
     */
    fun applyTheme(currentTheme: Resources.Theme, typedValue: TypedValue) {
        if (currentTheme.resolveAttribute(
                2130969664, typedValue, true
            )
        ) {
            val idResource = typedValue.resourceId
            if (idResource != 0) {
                (this.primary as MainActivity).setTheme(idResource)
            }
        }
    }

    /**
     * The value is written to params.size and read back by getTimestamp.
     */
    fun setTimestamp(value: Long) {
        (this.secondary as DrawHost).params.size = value
    }

    /**
     * Rebuilds an AuthUser from its stored JSON form. It returns null when userInfos is empty, and
     * it logs and returns null on the four caught failure types; any other exception propagates.
     */
    fun parseUser(userData: JSONObject): AuthUser? {
        val failure: Exception = try {
            // JSONObject getters throw when a key is missing, so cachedTokenState,
            // applicationName, anonymous, version and userInfos are all required; a missing one
            // lands in the JSONException catch.
            val cachedTokenState: String? = userData.getString("cachedTokenState")
            val applicationName = userData.getString("applicationName")
            val anonymous = userData.getBoolean("anonymous")
            var version = "2"
            val storedVersion: String? = userData.getString("version")
            if (storedVersion != null) {
                version = storedVersion
            }
            val userInfos = userData.getJSONArray("userInfos")
            val length = userInfos.length()
            // An empty provider list is not an error: it returns null without logging.
            if (length == 0) {
                return null
            }
            val providers = ArrayList<ProviderInfo>(length)
            var i = 0
            while (i < length) {
                providers.add(ProviderInfo.parse(userInfos.getString(i)))
                i++
            }
            val user = AuthUser(AppInstance.getInstance(applicationName), providers)
            // An empty token state leaves the user without a restored token response; a present
            // one that fails to parse reaches the catch blocks.
            if (!TextUtils.isEmpty(cachedTokenState)) {
                val validateTokenResponse = zzagl.zzb(cachedTokenState)
                Preconditions.checkNotNull(validateTokenResponse)
                user.tokenResponse = validateTokenResponse
            }
            // The flag is only written when the stored user is not anonymous; otherwise AuthUser
            // keeps the value it was built with.
            if (!anonymous) {
                user.anonymousFlag = false
            }
            user.version = version
            // The optional sections are guarded by has(), so their absence is fine, but a present
            // section that is malformed still aborts the whole parse through the catch.
            if (userData.has("userMetadata")) {
                val userMetadata = UserMetadataInfo.fromJson(userData.getJSONObject("userMetadata"))
                if (userMetadata != null) {
                    user.metadata = userMetadata
                }
            }

            if (userData.has("userMultiFactorInfo")) {
                val jSONArray = userData.getJSONArray("userMultiFactorInfo")
                if (jSONArray != null) {
                    val multiFactors = ArrayList<Any?>()
                    var index = 0
                    while (index < jSONArray.length()) {
                        val jSONObject = JSONObject(jSONArray.getString(index))
                        val optString = jSONObject.optString("factorIdKey")
                        multiFactors.add(
                            if ("phone" == optString) {
                                PhoneFactor.fromJson(jSONObject)
                            } else if (Objects.equals(optString, "totp")) {
                                TotpFactor.fromJson(jSONObject)
                            } else {
                                null
                            }
                        )
                        index++
                    }
                    user.setMultiFactorInfo(multiFactors)
                }
            }
            if (userData.has("passkeyInfo")) {
                val passkeyArray = userData.getJSONArray("passkeyInfo")
                if (passkeyArray != null) {
                    val passkeys = ArrayList<Any?>()
                    var passkeyIndex = 0
                    while (passkeyIndex < passkeyArray.length()) {
                        passkeys.add(
                            PasskeyEntry.fromJson(
                                JSONObject(passkeyArray.getString(passkeyIndex))
                            )
                        )
                        passkeyIndex++
                    }
                    user.passkeys = passkeys
                    return user
                }
            }

            return user
        } catch (e: JSONException) {
            // Each caught type becomes the failure value that is logged below; the user object
            // built so far is discarded.
            e
        } catch (e: ArrayIndexOutOfBoundsException) {
            e
        } catch (e: IllegalArgumentException) {
            e
        } catch (e: zzzh) {
            e
        }
        Log.wtf((this.secondary as TagLogger).tag, failure)
        return null
    }

    /**
     * OkHttp success path. primary holds the Retrofit callback and secondary the RemoteCall.
     * Parsing happens first; if it throws, only onFailure is called. Errors thrown by the callback
     * itself are printed, not passed back to OkHttp, after Errors.throwIfFatal has seen them.
     */
    override fun onResponse(call: Call, response: Response) {
        @Suppress("UNCHECKED_CAST")
        val originalCall = this.primary as ResponseCallback<Any?>
        val remoteCall = this.secondary as RemoteCall

        // A parse failure goes to onFailure, and onResponse is then skipped.
        val parsed: HttpResult<Any?> = try {
            remoteCall.parseResponse(response)
        } catch (th: Throwable) {
            Errors.throwIfFatal(th)
            try {
                originalCall.onFailure(remoteCall, th)
            } catch (inner: Throwable) {
                Errors.throwIfFatal(inner)
                inner.printStackTrace()
            }
            return
        }

        try {
            originalCall.onResponse(remoteCall, parsed)
        } catch (th: Throwable) {
            Errors.throwIfFatal(th)
            th.printStackTrace()
        }
    }

    /**
     * Reports the failure with the RemoteCall from secondary instead of the OkHttp call, so the
     * callback always sees the Retrofit-level call it started.
     */
    override fun onFailure(call: Call, e: IOException) {
        try {
            (this.primary as ResponseCallback<Any?>).onFailure(this.secondary as RemoteCall, e)
        } catch (th: Throwable) {
            Errors.throwIfFatal(th)
            th.printStackTrace()
        }
    }

    /**
     * Acts only when primary is the non-empty name "fiam", a listener is registered under it, and
     * the given set is non-empty; every other combination returns without doing anything.
     */
    override fun registerEventNames(eventNames: HashSet<*>?) {
        val eventName = this.primary as String
        val registry = this.secondary as ConnectorRegistry
        //check if eventName empty
        if (!eventName.isEmpty()) {
            @Suppress("UNCHECKED_CAST")
            val originMap = registry.listeners as ConcurrentHashMap<Any?, Any?>
            if (originMap.containsKey(eventName) && originMap.get(eventName) != null && eventName == "fiam" &&
                eventNames != null && !eventNames.isEmpty()
            ) {
                val handler = originMap.get(eventName) as OriginListener
                handler.registerEventNames(eventNames)
            }
        }
    }

    /**
     * secondary must be another DispatchWrapper whose primary is a list of FlagEntry. The first
     * entry with a matching id decides the result, and a missing id gives false. For example, with
     * ids 3 and 7, asking for 5 returns false.
     */
    fun getFlagForId(id: Long): Boolean {
        val flags = (this.secondary as DispatchWrapper).primary as ArrayList<*>
        var flagMetadata: FlagEntry? = null
        for (flag in flags) {
            if ((flag as FlagEntry).id == id) {
                flagMetadata = flag
                break
            }
        }
        return flagMetadata?.enabled ?: false
    }

    /**
     * Appends "name=value" to the list in primary, as in kind 26. addParam(5, "x") adds "x=5", and
     * a null value is written as "null".
     */
    fun addParam(value: Any?, name: String?) {
        val equals = "="
        val param: String = Strings.concatAll(name, equals, value.toString())
        @Suppress("UNCHECKED_CAST")
        (this.primary as ArrayList<Any?>).add(param)
    }

    /**
     * Returns the response type stored in primary.
     */
    override fun responseType(): Type {
        return this.primary as Type
    }

    /**
     * Hops to the ExecutorCall's callback executor, so the delegate callback in primary runs there
     * instead of on the thread that completed the call. The code 5 here and 6 in onFailure select
     * which outcome TaskRunner delivers.
     */
    override fun onResponse(call: HttpCall<Any?>, response: HttpResult<Any?>) {
        val executor = (this.secondary as ExecutorCall).callbackExecutor
        executor.execute(
            TaskRunner(
                this, this.primary, response, 5
            )
        )
    }

    /**
     * With no executor, the call is returned unchanged and callbacks run wherever the call
     * completes; otherwise it is wrapped so callbacks go through the executor.
     */
    override fun adapt(call: HttpCall<Any?>): Any {
        val executor = this.secondary as Executor?
        if (executor == null) {
            return call
        }
        return ExecutorCall(executor, call)
    }

    /**
     * Requires kind 22. It creates a low-importance channel with lights and the stored vibration
     * pattern, builds an ongoing notification, and promotes the service to the foreground with it.
     */
    fun showOngoingNotification(
        service: CaptureUrlService,
        title: String,
        text: String,
        resultPendingIntent: PendingIntent?
    ) {
        val context = primary as Context
        if (Build.VERSION.SDK_INT >= 26) {
            val manager = context.getSystemService("notification") as NotificationManager

            val notificationChannel = NotificationChannel(
                "com.ixmerex.anti_phishing.ongoing",
                "Protection service",
                NotificationManager.IMPORTANCE_LOW
            )
            notificationChannel.setDescription(context.getString(R.string.ongoing_channel_description))
            notificationChannel.setShowBadge(true)
            notificationChannel.enableLights(true)
            notificationChannel.setLightColor(Color.RED)
            notificationChannel.enableVibration(true)
            // Channel vibration and lights only take effect when the channel is first created;
            // later calls with the same id do not change them on a device that already has the
            // channel.
            notificationChannel.setVibrationPattern(this.secondary as LongArray?)
            manager.createNotificationChannel(notificationChannel)
        }

        val notificationBuilder = NotificationCompat.Builder(
            context, "com.ixmerex.anti_phishing.ongoing"
        )
        notificationBuilder.setContentTitle(title)
        notificationBuilder.setContentText(text)
        // Later updates posted under the same id do not sound or vibrate again.
        notificationBuilder.setOnlyAlertOnce(true)
        notificationBuilder.color = ContextCompat.getColor(context, R.color.brand_blue)
        notificationBuilder.setOngoing(true)
        notificationBuilder.setTicker(context.getString(R.string.ongoing_ticker))
        notificationBuilder.setSmallIcon(R.drawable.ic_notification)
        notificationBuilder.setLargeIcon(
            BitmapFactory.decodeResource(
                context.applicationContext.resources,
                R.drawable.ic_shield_logo
            )
        )
        notificationBuilder.setContentIntent(resultPendingIntent)
        notificationBuilder.priority = 0
        notificationBuilder.setStyle(NotificationCompat.DecoratedCustomViewStyle())

        // Foreground notification id 1 must be non-zero; calling this again with the same id
        // replaces the shown notification.
        service.startForeground(1, notificationBuilder.build())
    }
    /**
     * Only logs the cancellation; nothing is retried and no state changes.
     */
    override fun onCancelled(value: DatabaseError) {
        println("The read failed: " + value.code)
        Log.d("h", "onCancelled: " + value.message)
    }

    /**
     * Returns a tri-state result. null means the event is not a back-key release and should be
     * passed on, true means the listener in secondary handled it, and false means back was
     * released with no listener set. Acting only on ACTION_UP keeps one press from firing twice.
     */
    fun onBackKey(event: KeyEvent?): Boolean? {
        if (event != null && event.keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
            val listener = this.secondary as View.OnClickListener?
            if (listener != null) {
                listener.onClick(this.primary as ViewGroup?)
                return true
            }
            return false
        }
        return null //pass it on
    }

    /**
     * Picks an ObjectConstructor in a fixed order: EnumSet or EnumMap creators, then an accessible
     * no-argument constructor, then default collection and map implementations, then a failing
     * constructor for interfaces and abstract classes, and finally FallbackCreator.
     */
    fun create(typeToken: TypeToken<*>): ObjectConstructor<*>? {
        val type = typeToken.type
        @Suppress("UNCHECKED_CAST")
        val instanceCreators = this.primary as Map<Any?, *>
        // a registered instance creator cannot be used here
        if (instanceCreators[type] != null) {
            throw ClassCastException()
        }
        val rawType = typeToken.rawType
        if (instanceCreators[rawType] != null) {
            throw ClassCastException()
        }

        // EnumSet and EnumMap need their enum type from the full generic type, so they are handled
        // before the plain no-argument constructor path.
        val enumCreator: ObjectConstructor<*>? = if (EnumSet::class.java.isAssignableFrom(rawType)) {
            TypedHandler(type, 14)
        } else if (rawType == EnumMap::class.java) {
            EnumMapCreator(type)
        } else {
            null
        }
        if (enumCreator != null) {
            return enumCreator
        }

        ReflectionAccessFilterHelper.getFilterResult(this.secondary as List<ReflectionAccessFilter>, rawType)

        var constructorCreator: ObjectConstructor<*>? = null
        // Abstract classes and interfaces skip constructor lookup; a missing no-argument
        // constructor is not an error and falls through to the later options.
        if (!Modifier.isAbstract(rawType.modifiers)) {

            //constructor reflection for constructor method

            val declaredConstructor: Constructor<*>? = try {
                rawType.getDeclaredConstructor()
            } catch (e: NoSuchMethodException) {
                null
            }

            if (declaredConstructor != null) {
                ReflectionUtil.recordHelper
                var exception: String? = null
                try {
                    // A failure to make the constructor accessible is not thrown here; it becomes
                    // a FailingObjectConstructor that carries the message.
                    declaredConstructor.isAccessible = true
                } catch (th: Exception) {
                    exception =
                        "Failed making constructor '" + ReflectionHelper.constructorToString(
                            declaredConstructor
                        ) + "' accessible; either increase its visibility or write a custom InstanceCreator or TypeAdapter for its declaring type: " + th.message
                }

                constructorCreator = if (exception != null) {
                    com.google.gson.internal.FailingObjectConstructor(exception, 1)
                } else {
                    ConstructorInvoker(declaredConstructor, 18)
                }
            }
        }
        if (constructorCreator != null) {
            return constructorCreator
        }

        // Subtypes are checked before their supertypes, SortedSet before Set and
        // ConcurrentNavigableMap before ConcurrentMap, because each narrower type also passes the
        // broader check.
        val creator: ObjectConstructor<*>? = if (Collection::class.java.isAssignableFrom(rawType)) {
            if (SortedSet::class.java.isAssignableFrom(rawType)) {
                HttpStack(4)
            } else if (Set::class.java.isAssignableFrom(rawType)) {
                CollectionCreator(4)
            } else if (Queue::class.java.isAssignableFrom(rawType)) {
                ContainerFactory(4)
            } else {
                ListCreator()
            }
        } else if (Map::class.java.isAssignableFrom(rawType)) {
            if (ConcurrentNavigableMap::class.java.isAssignableFrom(rawType)) {
                NavigableMapCreator()
            } else if (ConcurrentMap::class.java.isAssignableFrom(rawType)) {
                ConcurrentMapCreator()
            } else if (SortedMap::class.java.isAssignableFrom(rawType)) {
                HttpStack(5)
            } else {
                var keyIsString = true
                // A raw Map counts as string-keyed. For Map<Int, String> the key's raw type is
                // Integer, keyIsString becomes false and CollectionCreator(5) is chosen.
                if (type is ParameterizedType) {
                    val keyType = type.actualTypeArguments[0]
                    Objects.requireNonNull(keyType)
                    val canonicalKeyType = `$Gson$Types`.canonicalize(keyType)
                    val keyRawType = `$Gson$Types`.getRawType(canonicalKeyType)
                    canonicalKeyType.hashCode()
                    keyIsString = String::class.java.isAssignableFrom(keyRawType)
                }
                if (keyIsString) {
                    ContainerFactory(5)
                } else {
                    CollectionCreator(5)
                }
            }
        } else {
            null
        }

        if (creator != null) {
            return creator
        }

        // Interfaces and abstract classes get a constructor that reports the message; concrete
        // classes without a usable no-argument constructor go to FallbackCreator.
        val failureMessage = instantiationError(rawType)

        if (failureMessage != null) {
            val returnCreator = com.google.gson.internal.FailingObjectConstructor()
            returnCreator.exceptionMessage = failureMessage
            return returnCreator
        }
        return FallbackCreator(
            rawType, 17
        )
    }

    override fun onFailure(call: HttpCall<Any?>, p1: Throwable) {
        val executor = (this.secondary as ExecutorCall).callbackExecutor
        executor.execute(
            TaskRunner(
                this, this.primary, p1, 6
            )
        )
    }

    /**
     * Builds the "volley" subdirectory of the cache directory once and keeps it in primary, so
     * later calls return the same File; the directory itself is not created here.
     */
    fun getCacheFile(): File {
        if (this.primary as File? == null) {
            this.primary = File((this.secondary as Context).cacheDir, "volley")
        }
        return this.primary as File
    }

    /**
     * Trigger-registration failure. It clears the registering flag, then either moves straight on
     * to the next trigger when backoff is disabled, or classifies the failure and retries, backs
     * off or drops the trigger.
     */
    override fun onFailure(throwable: Throwable) {
        val frontend = this.secondary as TriggerFrontend
        frontend.checkOnWorker()
        frontend.registering = false
        val scion = frontend.scion as Scion
        if (!scion.config.isEnabled(null, Flags.triggerBackoff)) {
            frontend.processNextTrigger()
            frontend.logger().error.log("registerTriggerAsync failed with throwable", throwable)
            return
        }

        // 1: retry later, 2: retry with backoff, 3: drop the URI
        val failureType: Int
        // Without error classification every failure is type 2. With it, an IllegalStateException
        // whose message contains "Background" is type 1 and sets backgroundRestricted, a
        // SecurityException not ending in "READ_DEVICE_CONFIG" is type 3, and a null message is
        // type 2.
        if (scion.config.isEnabled(null, Flags.errorClassification)) {
            val message = throwable.message
            // Reset on every classified failure, so it only reflects the most recent one.
            frontend.backgroundRestricted = false
            failureType = if (message != null) {
                if (throwable is IllegalStateException || message.contains("garbage collected") ||
                    throwable.javaClass.simpleName == "ServiceUnavailableException"
                ) {
                    if (message.contains("Background")) {
                        frontend.backgroundRestricted = true
                    }
                    1
                } else if (throwable is SecurityException && !message.endsWith("READ_DEVICE_CONFIG")) {
                    3
                } else {
                    2
                }
            } else {
                2
            }
        } else {
            failureType = 2
        }

        val trigger = this.primary as TriggerUri
        when (failureType - 1) {
            // Retriable errors requeue the trigger and reset the backoff to 1 second without
            // scheduling anything or moving to the next trigger.
            0 -> {
                val log = frontend.logger()
                val hashedAppId = LogChannel.wrap(scion.identity().appId())
                val error = LogChannel.wrap(throwable.toString())
                log.warn.logPair(
                    "registerTriggerAsync failed with retriable error. Will try later. App ID, throwable",
                    hashedAppId,
                    error
                )
                frontend.backoffSeconds = 1
                frontend.pendingTriggers().add(trigger)
            }

            // The delay doubles after each scheduled retry: 1, 2, 4, 8, 16 and 32 seconds. The
            // seventh failure in a row finds 64, resets to 1 and schedules nothing, leaving the
            // trigger queued.
            1 -> {
                frontend.pendingTriggers().add(trigger)
                if (frontend.backoffSeconds > 32) {
                    frontend.backoffSeconds = 1
                    val log = frontend.logger()
                    val hashedAppId = LogChannel.wrap(scion.identity().appId())
                    val error = LogChannel.wrap(throwable.toString())
                    log.warn.logPair(
                        "registerTriggerAsync failed. May try later. App ID, throwable",
                        hashedAppId,
                        error
                    )
                } else {
                    val log = frontend.logger()
                    val hashedAppId = LogChannel.wrap(scion.identity().appId())
                    val delay = LogChannel.wrap(frontend.backoffSeconds.toString())
                    val error = LogChannel.wrap(throwable.toString())
                    log.warn.logTriple(
                        "registerTriggerAsync failed. App ID, delay in seconds, throwable",
                        hashedAppId,
                        delay,
                        error
                    )
                    val delaySeconds = frontend.backoffSeconds
                    // The DelayedTask is created once and reused, so later backoffs reschedule the
                    // same task.
                    if (frontend.retryTask == null) {
                        frontend.retryTask = DelayedTask(
                            frontend, scion, 0
                        )
                    }
                    frontend.retryTask.schedule((delaySeconds * 1000).toLong())
                    frontend.backoffSeconds = frontend.backoffSeconds shl 1
                }
            }

            // A dropped trigger records its timestamp for its source, the same bookkeeping as a
            // success, so it is not attempted again. The backoff resets and processing continues.
            2 -> {
                val log = frontend.logger()
                val hashedAppId = LogChannel.wrap(scion.identity().appId())
                log.error.logPair(
                    "registerTriggerAsync failed. Dropping URI. App ID, Throwable",
                    hashedAppId,
                    throwable
                )
                @Suppress("UNCHECKED_CAST")
                val timestamps = frontend.storage().triggerTimestamps() as SparseArray<Long?>
                timestamps.put(trigger.sourceId, trigger.timestamp)
                frontend.storage().saveTriggerTimestamps(timestamps)
                frontend.backoffSeconds = 1
                frontend.processNextTrigger()
            }
        }
    }

    /**
     * Both branches clear registering before processNextTrigger so the next trigger can start.
     * Only with backoff enabled is the trigger's timestamp saved and the backoff reset.
     */
    override fun onSuccess(p0: Any?) {
        val frontend = this.secondary as TriggerFrontend
        frontend.checkOnWorker()
        val verifyResult = (frontend.scion as Scion).config.isEnabled(
            null, Flags.triggerBackoff
        )
        val trigger = this.primary as TriggerUri

        val registeredUri = trigger.uri

        if (verifyResult) {
            @Suppress("UNCHECKED_CAST")
            val timestamps = frontend.storage().triggerTimestamps() as SparseArray<Long?>
            timestamps.put(trigger.sourceId, trigger.timestamp)
            frontend.storage().saveTriggerTimestamps(timestamps)
            frontend.registering = false
            frontend.backoffSeconds = 1
            frontend.logger().verbose.log("Successfully registered trigger URI", registeredUri)
            frontend.processNextTrigger()
        } else {
            frontend.registering = false
            frontend.processNextTrigger()
            frontend.logger().verbose.log("registerTriggerAsync ran. uri", registeredUri)
        }
    }

    fun getCallback(): Canvas? {
        return (this.secondary as DrawHost).params.canvas
    }

    fun getHandler(): Density? {
        return (this.secondary as DrawHost).params.density
    }

    fun getTargetValue(): LayerHandle? {
        return this.primary as LayerHandle?
    }

    fun getConsumerValue(): LayoutDirection? {
        return (this.secondary as DrawHost).params.direction
    }

    /**
     * Passes the listener, wrapped in a MapReadyBinder, to the MapFragmentDelegate in secondary; a
     * RemoteException from that call is rethrown unchecked as RemoteFailure.
     */
    fun writeToParcel(value: MapReadyListener?) {
        try {
            val stub: zza = this.secondary as MapFragmentDelegate
            val callbackBinder = MapReadyBinder(value)
            val obtainAndWriteInterfaceToken = stub.zza()
            zzc.zzg(obtainAndWriteInterfaceToken, callbackBinder)
            stub.zzc(12, obtainAndWriteInterfaceToken)
        } catch (e: RemoteException) {
            throw RemoteFailure(1, e)
        }
    }

    fun getTimestamp(): Long {
        return (this.secondary as DrawHost).params.size
    }

    /**
     * Keeps the SpamResult of the last child in the snapshot. A new record is written only when
     * the snapshot is empty or that last value is null.
     */
    override fun onDataChange(snapshot: DataSnapshot) {
        Log.d("Count ", "" + snapshot.childrenCount)

        var storedResult: SpamResult? = null
        for (child in snapshot.children) {
            snapshot.ref.child(child.key!!)
            storedResult = child.getValue(
                SpamResult::class.java
            )
        }
        // nothing stored yet: push a new record
        if (storedResult == null) {
            val reference = this.primary as DatabaseReference
            // push() generates a unique child key on the client; the record is then written under
            // it in a single updateChildren call.
            val key = reference.push().key!!
            val record = this.secondary as SpamResult
            val values = HashMap<String, Any?>()
            values["res"] = record.hamConfidence
            values["con"] = record.spamConfidence
            values["text"] = record.text
            // The server fills in its own time for this field when the write is applied.
            values["timestamp"] = ServerValue.TIMESTAMP
            val updates = HashMap<String, Any>()
            updates[key] = values

            reference.updateChildren(updates)
        }
    }

    /**
     * Looks the name up in the package stored in secondary. A zero id means no such string, which
     * returns null instead of letting getString throw.
     */
    fun getStringResource(key: String?): String? {
        val prefix = this.secondary as String?
        val resources = this.primary as Resources
        val prefixedKey = resources.getIdentifier(
            key, "string", prefix
        )
        if (prefixedKey == 0) {
            return null
        }
        val returnValue = resources.getString(prefixedKey)
        return returnValue
    }

    /**
     * Resolves several attributes into the same TypedValue, each overwriting the last; applyTheme
     * then resolves its own attribute into it, so only that final lookup decides the theme.
     */
    fun applyThemeAttributes() {
        val outValue = TypedValue()
        val theme = (this.primary as MainActivity).theme
        theme.resolveAttribute(
            2130970118, outValue, true
        )
        if (theme.resolveAttribute(
                2130970116, outValue, true
            )
        ) {
            theme.getDrawable(outValue.resourceId)
        }
        theme.resolveAttribute(2130969816, outValue, true)
        applyTheme(theme, outValue)
    }

    /**
     * RemoteExceptions from the interceptor in primary are not rethrown. They are logged as a
     * warning through the service's scion when one exists, and silently dropped when it is null.
     */
    fun forwardEvent(origin: String?, eventName: String?, params: Bundle?, timestamp: Long) {
        try {
            (this.primary as zzdp).zza(origin, eventName, params, timestamp)
        } catch (e: RemoteException) {
            val scion = (this.secondary as AppMeasurementDynamiteService).zza

            if (scion != null) {
                val log = scion.log
                Scion.ensureInitialized(log)
                log.warn.log("Event interceptor threw exception", e)
            }
        }
    }

    /**
     * A result code of 0 posts the typeface to the listener in primary; any other code posts a
     * FailureNotifier with that code. Both run on the executor in secondary.
     */
    fun dispatchResult(value: TypefaceResult) {
        val errorCode = value.resultCode
        val executor = this.secondary as Executor
        val dispatchErrorListener = this.primary as TypedHandler

        if (errorCode == 0) {
            executor.execute(
                ResultTask(
                    6, dispatchErrorListener, value.typeface, false
                )
            )
        } else {
            executor.execute(
                FailureNotifier(
                    errorCode, 0, dispatchErrorListener
                )
            )
        }
    }

    /**
     * Turns the task result into a reCAPTCHA client task for the tenant in primary. A failed task
     * becomes an AuthError with its message; checkNotNull throws if the exception or its message
     * is null.
     */
    override fun then(task: Task<Any?>): Any? {

        if (!task.isSuccessful) {
            val exception = Preconditions.checkNotNull(task.exception)
            val message = Preconditions.checkNotNull(exception.message)
            return Tasks.forException<Any?>(AuthError(message))
        }

        val response: zzagm = task.result as zzagm

        val siteKeyRaw: String = response.zza()

        // When zzag.zzc accepts the raw value, the continuation fails with an AuthError naming the
        // tenant instead of creating a client.
        if (zzag.zzc(siteKeyRaw)) {
            return Tasks.forException<Any?>(
                AuthError(
                    Strings.concat(
                        "No Recaptcha Enterprise siteKey configured for tenant/project ",
                        this.primary as String
                    )
                )
            )
        }

        val parts: List<String> =
            zzx.zza('/').zza(siteKeyRaw as CharSequence)
        // The site key is the fourth element of the list produced from siteKeyRaw with '/'. For
        // "a/b/c/key" that is "key"; any list size other than 4 gives null, and the task fails
        // below with "Invalid siteKey format".
        val siteKey = if (parts.size != 4) null else parts[3]

        if (TextUtils.isEmpty(siteKey)) {
            return Tasks.forException<Any?>(
                Exception(Strings.concat("Invalid siteKey format ", siteKeyRaw))
            )
        }
        if (Log.isLoggable("RecaptchaHandler", Log.INFO)) {
            Log.i(
                "RecaptchaHandler", "Successfully obtained site key for tenant " + (this.primary as String)
            )
        }

        val clientHandler = this.secondary as ClientCache
        val factory = clientHandler.factory as RecaptchaSource
        val appInstance = clientHandler.app as AppInstance
        // Fails if the app instance has been deleted before the client is requested.
        appInstance.checkNotDeleted()
        val app = appInstance.applicationContext as Application

        val tasksClient: Task<RecaptchaTasksClient> = Recaptcha.getTasksClient(
            app, siteKey as String
        )

        val tenantKey: String = this.primary as String

        // lastConfig and the tenant's client change together under the lock. A later call for the
        // same tenant replaces the stored client task, and the returned task may still be pending.
        synchronized(clientHandler.lock) {
            clientHandler.lastConfig = response
            @Suppress("UNCHECKED_CAST")
            (clientHandler.clients as HashMap<String?, Any?>).put(
                tenantKey, tasksClient
            )

            return tasksClient
        }
    }

    /**
     * Kinds 13, 26 and 29 have their own formats; every other kind uses the default Object
     * representation.
     */
    override fun toString(): String {
        return when (kind) {

            13 -> {
                "Bounds{lower=" + (this.primary as Insets?) + " upper=" + (this.secondary as Insets?) + "}"
            }
            26 -> {
                val builder = StringBuilder(100)
                builder.append(this.secondary!!.javaClass.simpleName)
                builder.append('{')
                val list = this.primary as ArrayList<*>
                val size = list.size
                var index = 0
                while (index < size) {
                    builder.append(list.get(index) as String?)
                    // A separator is added only between entries, so an empty list prints "Name{}"
                    // and a single entry has no trailing comma.
                    if (index < size - 1) {
                        builder.append(", ")
                    }
                    index++
                }
                builder.append('}').toString()
            }
            29 -> {
                (this.primary as Map<*, *>).toString()
            }
            else -> super.toString()
        }
    }

    companion object {
        @JvmStatic
        fun instantiationError(type: Class<*>): String? {
            var constructor: String? = null

            val modifiers = type.modifiers
            if (Modifier.isInterface(modifiers)) {
                constructor =
                    "Interfaces can't be instantiated! Register an InstanceCreator or a TypeAdapter for this type. Interface name: " + type.name
            } else if (Modifier.isAbstract(modifiers)) {
                constructor =
                    "Abstract classes can't be instantiated! Register an InstanceCreator or a TypeAdapter for this type. Class name: " + type.name
            }
            return constructor
        }
    }
}
