/*
 * Bundles many unrelated callback and helper roles into one class, and every instance plays one of
 * them. Each constructor records an integer kind and a single payload object. Each method casts
 * payload to the type its role needs, so calling a method meant for another role fails with a
 * ClassCastException. Only onResponse and onFailure branch on kind; every other method relies on
 * the caller pairing it with the right instance. The companion singleton is a kind-0 wrapper whose
 * payload is a kind-4 holder around a ScannedDao, so insertScanIfMissing calls findScanByUrl one
 * level down.
 */
package app.filter

import android.app.Service
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.analytics.AnalyticsContext
import app.analytics.AnalyticsMonitor
import app.analytics.BaseCompat
import app.analytics.PieCompat
import app.appcheck.TokenResult
import app.barcode.ChecksumError
import app.codec.ErrorCorrector
import androidx.room.RoomSQLiteQuery
import kotlinx.coroutines.CancellableContinuation
import app.crash.EventSink
import app.crashlytics.ReportTask
import app.database.ScannedDao
import app.database.ScannedUrl
import app.functions.Transform
import app.galois.CorrectionException
import app.galois.GaloisField
import retrofit2.HttpException
import app.inapp.AutoDismissTask
import app.inapp.internal.DefaultDisplayCallbacks
import app.inapp.model.DismissType
import app.inapp.util.DisplayLog
import app.inapp.util.MessageViewHolder
import app.layout.ChildLayoutParams
import app.measurement.AnalyticsLogger
import app.reports.ReportController
import app.resolve.Resolver
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.scope.Scope
import app.settings.AppSettings
import app.state.ItemComparator
import java.util.concurrent.CompletableFuture
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response as HttpResponse
import app.view.InsetsImpl
import app.view.InsetsListener
import app.view.InsetsState
import app.view.ViewSupport
import app.widget.PageScrollListener
import app.widget.PageStateListener
import com.android.billingclient.api.ProxyBillingActivityV2
import com.google.android.gms.common.internal.e_2
import com.google.android.gms.internal.play_billing.zze
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.gson.internal.ObjectConstructor
import com.google.gson.internal.UnsafeAllocator
import com.ixmerex.anti_phishing.AppController
import com.ixmerex.anti_phishing.activities.log.LogsRoomDatabase
import com.ixmerex.anti_phishing.activities.log.LogsRoomDatabase_Impl
import java.io.InputStream
import java.util.ArrayList
import java.util.Collections
import java.util.Objects
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import okhttp3.Response

/**
 * The implemented interfaces are the separate roles; one object can satisfy several of them, but
 * only the role that matches its payload works at runtime.
 */
class MultiHolder : Resolver, Transform, InsetsListener, MessageViewHolder, Callback<Any?>, Continuation<Any?, Any?>, e_2, ObjectConstructor<Any?>, EventSink, SuccessContinuation<Any?, Any?>, PageStateListener, ActivityResultCallback<Any?>, PageScrollListener {

    // Selects which role this instance plays; set by each constructor
    val kind: Int
    /**
     * Kind 7 stores the app's manifest meta-data Bundle, or Bundle.EMPTY when there is none, which
     * getSessionsEnabled reads later. Every other kind stores the private SharedPreferences named
     * "Hawk2".
     */
    constructor(context: Context, kind: Int) {
        this.kind = kind
        when (kind) {
            7 -> payload =  context.packageManager.getApplicationInfo(
                context.packageName, PackageManager.GET_META_DATA).metaData?:Bundle.EMPTY
            else ->  payload = context.getSharedPreferences("Hawk2", Context.MODE_PRIVATE)
        }
    }
    /**
     * The flag is ignored and payload stays null; getInstance uses this constructor and sets
     * payload afterwards.
     */
    constructor(kind: Int, flag: Boolean) { this.kind = kind; }
    /**
     * Used where the caller supplies the payload, for example a CompletableFuture for kind 13 or a
     * stream for takeStream.
     */
    constructor(payload: Any?, kind: Int) {
        this.kind = kind
        this.payload = payload
    }
    /**
     * Kind 23 builds the ErrorCorrector used by decodeBlock, and kind 29 picks PieCompat on SDK 28
     * or later. Any other kind starts with an empty ArrayList.
     */
    constructor(kind: Int) {
        this.kind = kind ;
        when (kind) {
            23 -> payload = ErrorCorrector(GaloisField.CODE_FIELD, 20)

            29 -> payload = if (Build.VERSION.SDK_INT >= 28) PieCompat() else BaseCompat()
            else -> payload =ArrayList<Any>()
        }
    }
     /**
      * The null initializer runs before the body of every secondary constructor, so the
      * assignments made in those bodies are not overwritten.
      */
     var payload:Any? =null
    /**
     * Kind 4 is the scan repository; the !! throws a NullPointerException when no controller is
     * given.
     */
    constructor(appController: AppController?) {
        this.kind = 4
        this.payload = LogsRoomDatabase.getInstance(appController!!).scannedDao()
    }

    @Suppress("UNCHECKED_CAST")
    public override fun apply(`object`: Any?): Any? {
        // The list is sorted in place with the payload ItemComparator, and the same list object is
        // returned, not a copy.
        Collections.sort(`object` as MutableList<Any?>, payload as ItemComparator as Comparator<Any?>)
        return `object`   }




    override fun then(task:  Task<Any?>): Any? {
        val logTag = "GenericIdpActivity"
        // buildUpon starts from a copy of the payload Uri, so the stored Uri itself is never
        // changed.
        val continueUrlBuilder = ((payload as Uri)).buildUpon()

        if (task.isSuccessful) {
            val appCheckTokenResponse = task.getResult() as TokenResult
            val error = appCheckTokenResponse.error
            if (error != null) {
                Log.w(logTag, "Error getting App Check token; using placeholder token instead. Error: $error")
            }
            // The token is appended even when an error was reported, so the result always carries
            // a fac= fragment after a successful task. After a failed task the Uri is returned
            // with no fragment.
            val fragment = "fac=" + appCheckTokenResponse.token
            continueUrlBuilder.fragment(fragment)
        } else {
            Log.e(logTag, "Unexpected error getting App Check token: " + task.getException()!!.message)
        }

        return continueUrlBuilder.build()
    }

    /**
     * Allocates an instance of the payload Class without running any of its constructors. Any
     * failure is rethrown as a RuntimeException that names the type.
     */
    public override fun construct() : Any? {
        val type = payload as Class<*>
         try {
            return UnsafeAllocator.INSTANCE.newInstance(type)
        } catch (e: Exception) {
            throw RuntimeException(
                "Unable to create instance of " + type + ". Registering an InstanceCreator"
                        + " or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.", e
            )
        }
     }
    /**
     * Null settings end with a completed null task and nothing is sent. Otherwise sending is
     * prepared first, the reports go out on the background executor, and then unsentReportsHandled
     * is marked. trySetResult does not throw if that result was already set.
     */
    override fun then(`object`: Any?): Task<Any?> {
        if ((`object` as AppSettings? ) == null) {
            Log.w("FirebaseCrashlytics", "Received null app settings at app startup. Cannot send cached reports", null)
            return Tasks.forResult(null)
        }
        val reportTask = payload as ReportTask
        ReportController.prepareSend(reportTask.controller as ReportController)
        val controller = reportTask.controller as ReportController
        controller.reportingCoordinator.sendReports(null, controller.backgroundWorker.executor)
        controller.unsentReportsHandled.trySetResult(null)
        return Tasks.forResult(null)
    }

    /**
     * Returns null when the key is absent, so callers can tell "not configured" apart from an
     * explicit false.
     */
    fun getSessionsEnabled(): Boolean? {
        val bundle =  payload  as Bundle
        return if (bundle.containsKey("firebase_sessions_enabled")) {
             bundle.getBoolean("firebase_sessions_enabled")
        } else null
    }

    public override fun resolve(scope: Scope?, flag: Any?, value: Any?): Any? {
        // A false flag delegates to the payload Resolver with a null flag; true returns value
        // unchanged. A null flag fails the Boolean cast.
        return if (!(flag as Boolean)) (payload as Resolver).resolve(scope, null, value) else value
    }

    /**
     * Callbacks are told of an AUTO dismissal only when both a message and callbacks are present.
     * Clearing both afterwards keeps a second dismiss from notifying again.
     */
    public override fun dismissFiam() {
        val dismissTask = payload as AutoDismissTask

        val display = dismissTask.display
        val message =  display.message
        if (message != null) {
            val callbacks =  display.callbacks
            if (callbacks != null) {
                (callbacks as DefaultDisplayCallbacks).messageDismissed(DismissType.AUTO)
            }
        }

        val current = dismissTask.display
        DisplayLog.debug("Dismissing fiam")
        current.removeDisplayedMessage(dismissTask.activity)
        current.message = null
        current.callbacks = null
    }
    fun getTracker(): AnalyticsMonitor {
        // checkInitialized runs before the monitor is handed out, so callers never receive one
        // that has not passed that check.
        val analytics = AnalyticsContext.obtain(payload as Service, null, null).monitor
        AnalyticsContext.checkInitialized(analytics)
        return analytics
    }

    public override fun onApplyWindowInsets(view: View, u: InsetsState): InsetsState {
        var insets = u
        val coordinatorLayout = (payload as CoordinatorLayout)
        // Work happens only when the insets differ from the last ones seen; repeated equal insets
        // are returned unchanged with no layout pass.
        if (!Objects.equals(coordinatorLayout.lastInsets, u)) {
            coordinatorLayout.lastInsets = u
            val top: Int = u.topInset()
            // The status-bar background is drawn only for a positive top inset. willNotDraw
            // becomes true only when that background is off and the view has no background of its
            // own, e.g. top 0 with a null background.
            var drawBackground = true
            if (top <= 0) {
                drawBackground = false
            }
            coordinatorLayout.drawStatusBarBackground = drawBackground
            coordinatorLayout.setWillNotDraw(!drawBackground && coordinatorLayout.getBackground() == null)
            val impl : InsetsImpl = u.impl
            // Children are offered the insets only if they are not already consumed, and only
            // children with fitsSystemWindows and a non-null behavior take part.
            if (!impl.isConsumed()) {
                var index = 0
                val childCount = coordinatorLayout.childCount
                while (index < childCount) {
                    val childAt: View = coordinatorLayout.getChildAt(index)
                    ViewSupport.viewMap
                    // A child's behavior gets the insets first; the scan stops once they are consumed.
                    val behavior = if (childAt.fitsSystemWindows) (childAt.layoutParams as ChildLayoutParams).behavior else null
                    if (behavior != null) {
                        insets = behavior.onApplyWindowInsets(coordinatorLayout, childAt, insets)
                        if (insets.impl.isConsumed()) break
                    }
                    index++
                }
            }
            coordinatorLayout.requestLayout()
        }
        // Returns the insets as possibly consumed by a child behavior, not necessarily the
        // original u.
        return insets
    }

    /**
     * Page selection, scroll state and scroll offset events are all ignored.
     */
    override fun onPageSelected(i: Int) {
    }

    override fun onPageScrollStateChanged(i: Int) {
    }

    override fun onPageScrolled(i: Int, f: Float) {
    }

    override fun logAppOpen(bundle: Bundle?) {
        val mLogger = payload as AnalyticsLogger
        // Forwards the bundle unchanged as event "_ae" under origin "clx".
        mLogger.logEvent("clx", "_ae", bundle)
    }

    override fun onActivityResult(result: Any?) {
        val outcome = result as ActivityResult
        val activity = payload as ProxyBillingActivityV2
        val data = outcome.data
        // The response code is read from the result data, and the receiver, if present, gets it
        // with the data's extras (null when there is no data).
        val responseCode = zze.zzf(data, "ProxyBillingActivityV2").responseCode
        val receiver = activity.c
        if (receiver != null) {
            receiver.send(responseCode, data?.extras)
        }
        val resultCode = outcome.resultCode
        // -1 is Activity.RESULT_OK, so a log entry is written for any non-OK result or non-zero
        // response code. The activity is finished in every case.
        if (resultCode != -1 || responseCode != 0) {
            zze.zzl("ProxyBillingActivityV2",
                "Alternative billing only dialog finished with resultCode " + resultCode + " and billing's responseCode: "
                        + responseCode)
        }
        activity.finish()
    }

    fun findScanByUrl(url: String?): ScannedUrl? {
         val scannedDao = payload as ScannedDao
        // LIKE means % and _ inside url act as wildcards, and limit 1 returns only the first
        // matching row. A null url binds NULL, which matches no row, so the method returns null.
        val statement = RoomSQLiteQuery.acquire("SELECT *  FROM scanned_tb WHERE url like  ? limit 1", 1)
        if (url == null) {
            statement.bindNull(1)
        } else {
            statement.bindString(1, url)
        }

        val database = scannedDao.database as LogsRoomDatabase_Impl
        // Throws if the calling thread is inside a suspending transaction; the query runs
        // synchronously on the caller's thread.
        database.assertNotSuspendingTransaction()
        val query = androidx.room.util.query(database, statement, false, null)
        try {
            // Columns are looked up by name, and a missing column throws instead of reading the
            // wrong index.
            val idIndex = androidx.room.util.getColumnIndexOrThrow(query, "id")
            val timestampIndex = androidx.room.util.getColumnIndexOrThrow(query, "timestamp")
            val urlIndex = androidx.room.util.getColumnIndexOrThrow(query, "url")
            val mlResultIndex = androidx.room.util.getColumnIndexOrThrow(query, "ml_result")
            if (query.moveToFirst()) {

                val obj = if (query.isNull(urlIndex)) null else query.getString(urlIndex)

                 val scannedUrl =  ScannedUrl(obj,query.getInt(mlResultIndex))
                scannedUrl.id = query.getInt(idIndex)
                scannedUrl.timestamp = query.getLong(timestampIndex)
                return scannedUrl
            }
        } finally {
            // The cursor is closed and the statement returned to the pool even when reading
            // throws.
            query.close()
            statement.release()
        }
        return null
    }    companion object {
         /**
          * Holds the kind-0 wrapper whose payload is the kind-4 repository.
          */
         var sInstance: MultiHolder? = null
        @JvmStatic
        @Synchronized
        fun getInstance(): MultiHolder {
            if (sInstance == null) {
                com.bumptech.glide.AppContextHolder.getAppContext()
                synchronized(MultiHolder::class.java) {
                    if (sInstance == null) {
                        val holder = MultiHolder(0, false)
                        holder.payload = MultiHolder(AppController.instance)
                        sInstance = holder
                    }
                }
            }
            return sInstance!!
        }
    }

    /**
     * Must be called on the singleton wrapper. The lookup runs on the calling thread, while the
     * insert is queued on the database write executor and only when no matching row exists.
     */
    fun insertScanIfMissing(scanUrl: ScannedUrl) {
        val repository = payload as MultiHolder
        if (repository.findScanByUrl(scanUrl.url) == null) {
            LogsRoomDatabase.databaseWriteExecutor.execute { (repository.payload as ScannedDao).insert(scanUrl) }
        }
    }
    @Suppress("UNCHECKED_CAST")
    override fun onResponse(call: Call<Any?>, response: HttpResponse<Any?>) {
        // Kind 13 completes a CompletableFuture. Every other kind resumes a coroutine with the
        // whole response, whatever its HTTP status, so the resumed code must check the status
        // itself.
        when (kind) {
            13 -> {
                val rawResponse: Response =  response.raw()
                val future = payload as CompletableFuture<Any?>
                     // The future gets the body when rawResponse.isSuccessful holds. Otherwise it fails with
                     // a HttpException wrapping the response.
                     if ( rawResponse.isSuccessful) {
                        // The body can be null for a successful response that has no content.
                        future.complete(response.body())
                    } else {
                         future.completeExceptionally( HttpException(response))
                    }
            }
            else -> {
                (payload as CancellableContinuation<HttpResponse<Any?>>).resume (response )
            }
        }
    }

    /**
     * Hands the stream over once and clears payload, so a second call returns null. Closing the
     * stream is then up to the caller.
     */
    fun takeStream(): InputStream? {
        val argument =
            payload as InputStream?
        payload = null
        return argument
    }


    @Suppress("UNCHECKED_CAST")
    override fun onFailure( call: Call<Any?>, failure: Throwable) {
        // Kind 13 fails the future; any other kind resumes the continuation with the failure.
        when(kind) {
            13 -> {
                (payload as CompletableFuture<Any?>).completeExceptionally(failure)
            }
            else -> {
                val cancellableContinuation =
                    payload as CancellableContinuation<HttpResponse<Any?>>
                cancellableContinuation.resumeWithException( failure)
            }
        }    }

    @Throws(ChecksumError::class)
    fun decodeBlock(data: ByteArray, start: Int, dataCount: Int, ecCount: Int, mode: Int) {
        val total = dataCount + ecCount
        val divisor = if (mode == 0) 1 else 2
        val values = IntArray(total / divisor)
        (0 until total).forEach { index ->
            if ((mode == 0) || ((index % 2) == (mode - 1))) {
                // Masking with 255 turns signed bytes into 0..255 symbols.
                values[index / divisor] = data[index + start].toInt() and 255
            }
        }
        try {
            (payload as ErrorCorrector).decode(values, (ecCount / divisor))
        } catch (e: CorrectionException) {
            // An uncorrectable block surfaces as ChecksumError, and data is left unmodified
            // because the write-back has not started yet.
            throw ChecksumError.getInstance()
        }
        (0 until dataCount).forEach { index ->
            if ((mode == 0) || ((index % 2) == (mode - 1))) {
                data[index + start] = values[index / divisor].toByte()
            }
        }
    }

    /**
     * Kind 8 keeps only the first TextView as payload.
     */
    constructor(first: TextView, second: TextView, third: TextView) {
        kind=8
        payload = first
    }

}
