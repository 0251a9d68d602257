/*
 * Holds one object in target and records in kind which role that object plays, so that a single
 * class can answer many callback interfaces. Retrofit results resume a coroutine continuation,
 * Firebase snapshots feed a browser list, and settings and analytics events reach crash-reporting
 * objects. Menu callbacks drive a window delegate or an action menu view, and pointer events are
 * turned into change maps. Each interface method casts target to the type it needs, so a holder
 * must only get calls that match the object it was built with, or the cast throws. The secondary
 * constructors and companion factories choose kind and fill target; outside construction, only
 * toString reads kind.
 */
package app.bridge

import analytics.EventReceiver
import android.app.Activity
import android.content.ClipDescription
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.MenuItem
import android.view.ViewGroup
import android.view.Window
import android.view.accessibility.AccessibilityNodeInfo
import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.Toolbar
import android.view.LayoutInflater
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.room.RoomOpenHelper.ValidationResult
import androidx.room.util.TableInfo.Column
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase
import app.network.Listener
import kotlinx.coroutines.CancellableContinuation
import breadcrumbs.ReceiverRegistry
import builder.MapBuilder
import collection.LongSparseMap
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import com.google.gson.internal.ObjectConstructor
import com.google.gson.internal.reflect.ReflectionHelper
import com.ixmerex.anti_phishing.engine.entity.browser
import common.ContentHolder
import crash.BreadcrumbReceiver
import crash.BreadcrumbTask
import crash.CommonUtils
import crash.CrashController
import crash.CrashCore
import crash.CrashHandler
import data.Holder
import delegate.PanelState
import delegate.ToolbarActionBar
import delegate.WindowDelegate
import display.DisplayRequest
import display.MessageDisplay
import events.EventSink
import fab.FabSize
import files.FileStore
import fn.Transformer
import frames.FrameListener
import functions.FunctionAdapter
import impressions.ImpressionTracker
import input.ContentInfoV25
import invoke.ArrayFunction
import layout.Coordinates
import measurement.EventHandler
import measurement.EventLogger
import measurement.SettingState
import measurement.SettingStates
import menu.MenuCallback
import androidx.appcompat.view.menu.MenuBuilder
import menu.PresenterCallback
import metrics.FrameTracker
import options.Options
import pointer.PointerChange
import pointer.PointerState
import pointer.RawPointerEvent
import prefs.PreferenceController
import prefs.Switchable
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response
import settings.AppSettings
import stream.Collector
import stream.FlowSource
import stream.internal.CheckedCollector
import toolbar.ToolbarMenuCallback
import ui.BrowserSource
import ui.ListenerHolder
import util.Logging
import util.TimerListener
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.lang.ref.WeakReference
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import kotlin.coroutines.coroutineContext
import org.json.JSONException
import org.json.JSONObject

/**
 * target is mutable: registerReceiver replaces it, and several constructors first delegate with
 * null and assign it afterwards.
 */
class BridgeHolder(var target: Any?, val kind: Int) : Listener, EventSink, ValueEventListener,
    TimerListener, EventHandler, Callback<Any?>, ObjectConstructor<Any>, EventReceiver, ReceiverRegistry,
    SuccessContinuation<Any?, Void>, PresenterCallback, Transformer, Switchable, MenuCallback, FlowSource, FabSize {

    /**
     * Kind 6 gets a FrameTracker, and kind 15 gets an empty LongSparseMap that buildChanges later
     * uses as its store of pointer states. Kind 20 keeps target null, and every other kind gets an
     * Options with enabled true, cached false and a null value.
     */
    constructor(kind: Int) : this(null, kind) {
        when (kind) {
            6 -> target = FrameTracker(1)
            15 -> target = LongSparseMap(null)
            20 -> {}
            else -> {
                val options = Options()
                options.enabled = true
                options.cached = false
                options.value = null
                BridgeDefaults()
                target = options
            }
        }
    }

    /**
     * The builder's entries are copied into a new HashMap before being wrapped as unmodifiable, so
     * later changes to the builder do not show through; the cast fails if entries is not a
     * HashMap.
     */
    constructor(builder: MapBuilder) : this(
        Collections.unmodifiableMap(HashMap<Any?, Any?>(builder.entries as HashMap<Any?, Any?>)), 16
    )

    /**
     * Kind 27 stores the settings JSON file inside the store's files directory, and
     * readCachedSettings reads it back.
     */
    constructor(store: FileStore) : this(File(store.filesDir as File, "com.crashlytics.settings.json"), 27)

    /**
     * The bottom navigation becomes target. When layout is null, root stays uninitialized, and
     * reading it throws.
     */
    constructor(layout: CoordinatorLayout?, navigationView: BottomNavigationView?) : this(navigationView, 7) {
        if (layout != null) root = layout
    }

    /** Kind 7, MainActivity's layout binding: the root view; the bottom navigation is kept in target. */
    lateinit var root: CoordinatorLayout
    /**
     * Casts on every read, so it throws if target was later replaced by another type.
     */
    val navView: BottomNavigationView get() = target as BottomNavigationView

    /**
     * Kind 17 keeps the shared preferences in target. A marker file in the no-backup directory,
     * which is not included in backups, tells a fresh start from a restore: when the marker is
     * missing but the preferences are not empty, the preferences came back from a backup and are
     * cleared.
     */
    constructor(context: Context) : this(null, 17) {
        val sharedPreferences = context.getSharedPreferences("com.google.android.gms.appid", 0)
        target = sharedPreferences
        val noBackupFilesDir = ContextCompat.getNoBackupFilesDir(context)
        val file = File(noBackupFilesDir, "com.google.android.gms.appid-no-backup")
        if (!file.exists()) {
            try {
                // createNewFile returns false if the file appeared in the meantime, and then
                // nothing is cleared.
                if (file.createNewFile()) {
                    // Reads and clears of the preferences happen under this holder's lock, and
                    // commit writes synchronously, so the clear is stored before the constructor
                    // returns.
                    val empty: Boolean = synchronized(this) {
                        sharedPreferences.all.isEmpty()
                    }
                    if (!empty) {
                        Log.i("FirebaseMessaging", "App restored, clearing state")
                        synchronized(this) {
                            sharedPreferences.edit().clear().commit()
                        }
                    }
                }
            } catch (e: IOException) {
                // A failure to create the marker is only logged, and only when debug logging is on
                // for the tag; the preferences are left as they are.
                if (Log.isLoggable("FirebaseMessaging", 3)) {
                    Log.d("FirebaseMessaging", "Error creating file in no backup dir: " + e.message)
                }
            }
        }
    }

    /**
     * API 25 and above get ContentInfoV25, while older releases fall back to ContentHolder with
     * the same three values.
     */
    constructor(uri: Uri?, description: ClipDescription?, linkUri: Uri?) : this(null, 13) {
        if (Build.VERSION.SDK_INT >= 25) {
            target = ContentInfoV25(uri, description, linkUri)
        } else {
            target = ContentHolder(uri, description, linkUri, 9)
        }
    }

    /**
     * Kind 28 keeps the suspend block that runSuspending invokes later.
     */
    constructor(block: suspend (CheckedCollector) -> Unit) : this(block, 28)

    /**
     * Kind 21 keeps the crash handler that then uses when settings arrive.
     */
    constructor(handler: CrashHandler, name: String?) : this(handler, 21)

    companion object Init {
        @JvmField
        var instance: BridgeHolder? = null

        /** Inflates MainActivity's layout into its kind-7 binding. */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): BridgeHolder {
            // The layout is inflated with a null parent and attachToRoot false, so the caller must
            // attach the returned root itself.
            val root = inflater.inflate(com.ixmerex.anti_phishing.R.layout.activity_main, null, false) as CoordinatorLayout
            return BridgeHolder(root, root.findViewById<BottomNavigationView>(com.ixmerex.anti_phishing.R.id.nav_view))
        }

        // Kind 12 wraps a collection item built with heading false and the given selected flag.
        @JvmStatic
        fun obtainCollectionItem(selected: Boolean, rowIndex: Int, rowSpan: Int, columnIndex: Int, columnSpan: Int): BridgeHolder {
            return BridgeHolder(
                AccessibilityNodeInfo.CollectionItemInfo.obtain(rowIndex, rowSpan, columnIndex, columnSpan, false, selected),
                12
            )
        }

        @JvmStatic
        fun fromText(text: String?): BridgeHolder {
            val state: SettingState
            // Only a one-character text is mapped through SettingStates, by its single character.
            // Null, empty and longer texts all give UNINITIALIZED, so "10" gives UNINITIALIZED.
            if (!text.isNullOrEmpty() && text.length <= 1) {
                state = SettingStates.fromChar(text[0])
            } else {
                state = SettingState.UNINITIALIZED
            }
            return BridgeHolder(state, 10)
        }

        // Compares the live database with the two expected tables in order and stops at the first
        // mismatch. That mismatch returns a failed result whose message shows both the expected
        // and the found schema. The result is valid only when both tables match.
        @JvmStatic
        fun validateSchema(db: SupportSQLiteDatabase): ValidationResult {
            val logsColumns = HashMap<String, Column>(6)
            // In each Column, the boolean marks NOT NULL and the next number is the primary key
            // position, so timestamp is the only key column of logs_tb.
            logsColumns["timestamp"] = Column("timestamp", "INTEGER", true, 1, null, 1)
            logsColumns["packageName"] = Column("packageName", "TEXT", false, 0, null, 1)
            logsColumns["message"] = Column("message", "TEXT", false, 0, null, 1)
            logsColumns["message_state"] = Column("message_state", "INTEGER", true, 0, null, 1)
            logsColumns["link_state"] = Column("link_state", "INTEGER", true, 0, null, 1)
            logsColumns["source"] = Column("source", "TEXT", false, 0, null, 1)
            val logsForeignKeys = java.util.HashSet<TableInfo.ForeignKey>(0)
            val logsIndices = java.util.HashSet<TableInfo.Index>(0)
            val logsExpected = TableInfo("logs_tb", logsColumns, logsForeignKeys, logsIndices)
            // read builds the same kind of description from the database itself, so any difference
            // in columns, foreign keys or indices from the expected table makes the comparison
            // fail.
            val logsFound = TableInfo.read(db, "logs_tb")
            if (logsExpected != logsFound) {
                return ValidationResult(false, "logs_tb(com.ixmerex.anti_phishing.activities.log.Logs).\n Expected:\n$logsExpected\n Found:\n$logsFound")
            }
            val scannedColumns = HashMap<String, Column>(4)
            // In scanned_tb the integer id is the only key, and timestamp is an ordinary non-null
            // column.
            scannedColumns["id"] = Column("id", "INTEGER", true, 1, null, 1)
            scannedColumns["timestamp"] = Column("timestamp", "INTEGER", true, 0, null, 1)
            scannedColumns["url"] = Column("url", "TEXT", false, 0, null, 1)
            scannedColumns["ml_result"] = Column("ml_result", "INTEGER", true, 0, null, 1)
            val scannedForeignKeys = java.util.HashSet<TableInfo.ForeignKey>(0)
            val scannedIndices = java.util.HashSet<TableInfo.Index>(0)
            val scannedExpected = TableInfo("scanned_tb", scannedColumns, scannedForeignKeys, scannedIndices)
            val scannedFound = TableInfo.read(db, "scanned_tb")
            if (scannedExpected != scannedFound) {
                return ValidationResult(false, "scanned_tb(com.ixmerex.anti_phishing.activities.log.ScannedUrl).\n Expected:\n$scannedExpected\n Found:\n$scannedFound")
            } else {
                return ValidationResult(true, null)
            }
        }

        // Builds an object with a name and a nested parameters object holding one entry per bundle
        // key. For example, a bundle with a=1 and the name "login" give
        // {"name":"login","parameters":{"a":1}}. A null name or a null value leaves that entry
        // out, and a value JSONObject cannot store throws JSONException.
        @JvmStatic
        @Throws(JSONException::class)
        fun bundleToJson(bundle: Bundle, str: String?): String {
            val jsonObject = JSONObject()
            val parameters = JSONObject()
            val it: Iterator<*> = bundle.keySet().iterator()
            while (it.hasNext()) {
                val next = it.next() as String?
                parameters.put(next, bundle[next])
            }
            jsonObject.put("name", str)
            jsonObject.put("parameters", parameters)
            return jsonObject.toString()
        }
    }

    /**
     * Reads the collapsed padding of the extended floating action button held in target.
     */
    override fun getFabCollapsedPadding(): Int {
        return (this.target as ExtendedFloatingActionButton).getCollapsedPadding()
    }

    /**
     * Closing a submenu is handled as closing its root menu: the panel that owns the root is told
     * it closed with the root and is then closed fully, whatever allMenusAreClosing says. Closing
     * a root menu closes its panel and passes allMenusAreClosing on. If no panel holds the menu,
     * nothing happens.
     */
    override fun syncMenuPresenter(closedMenu: MenuBuilder, allMenusAreClosing: Boolean) {
        var menu = closedMenu
        val root: MenuBuilder = menu.getRootMenu()
        val isSubMenu: Boolean
        if(root !== menu) {
            isSubMenu = true
        } else {
            isSubMenu = false
        }
        if(isSubMenu) {
            menu = root
        }
        val windowDelegate = this.target as WindowDelegate
        val panels = windowDelegate.panels
        var found: PanelState?
        if(panels == null) {
            found = null
        } else {
            val count: Int = panels.size
            found = null
            var i: Int = 0
            while(i < count) {
                val panel = panels.get(i)
                if(panel != null) {
                    if(panel.menu === menu) {
                        found = panel
                        break
                    }
                }
                i = i + 1
            }
        }
        if (found != null) {
            if (isSubMenu) {
                windowDelegate.callPanelClosed(found.featureId, found, root)
                windowDelegate.closePanel(found, true)
                return
            } else {
                windowDelegate.closePanel(found, allMenusAreClosing)
                return
            }
        }
    }

    /**
     * This call replaces whatever target held before. logAnalyticsEvent reads the receiver back
     * from target, so events logged before registration are dropped.
     */
    override fun registerReceiver(receiver: BreadcrumbReceiver) {
        target = receiver
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Registered Firebase Analytics event receiver for breadcrumbs", null)
        }
    }

    override fun getFabCollapsedSize(): Int {
        return (this.target as ExtendedFloatingActionButton).getCollapsedSize()
    }

    /**
     * Only calls with a null or empty origin are accepted, and any other origin throws. The event
     * is logged under fixed origin and event names and stamped with the current wall-clock time.
     */
    override fun logErrorEvent(origin: String?, name: String?, bundle: Bundle?) {
        val logger = this.target as EventLogger
        if (!TextUtils.isEmpty(origin)) {
            throw IllegalStateException("Unexpected call on client side")
        }
        logger.logEvent("auto", "_err", bundle, true, true, System.currentTimeMillis())
    }

    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        // The continuation resumes with the body when the response is successful. Otherwise it fails
        // with an HttpException carrying the whole response.
        if (response.isSuccessful) {
            (this.target as CancellableContinuation<Any?>).resumeWith(Result.success(response.body()))
        } else {
            (this.target as CancellableContinuation<Any?>).resumeWith(Result.failure(HttpException(response)))
        }
    }

    override fun getFabPadding(): Int {
        return (this.target as ExtendedFloatingActionButton).getCollapsedPadding()
    }

    /**
     * A cancellation is only logged under the source's tag. The live data is left untouched, so
     * observers keep the last list they received.
     */
    override fun onCancelled(databaseError: DatabaseError) {
        val source = this.target as BrowserSource
        Log.e(source.tag, "onCancelled: " + databaseError.message)
    }

    /**
     * Returns true only when the action menu view has a listener and the item is handled, either
     * by the toolbar's menu host or through the toolbar's own listener and the host callback
     * behind it. The casts assume the listener types set up for this toolbar.
     */
    override fun onMenuItemClick(menu: MenuBuilder, item: MenuItem): Boolean {
        val callback = (this.target as ActionMenuView).onMenuItemClickListener
        var handled = false
        if (callback != null) {
            val toolbar = (callback as ToolbarMenuCallback).toolbar as Toolbar
            val result: Boolean
            // The menu host goes first, so an item it handles never reaches the toolbar's
            // listener.
            if (toolbar.menuHostHelper.onMenuItemSelected(item)) {
                result = true
            } else {
                val listener = toolbar.onMenuItemClickListener
                result = if (listener != null) {
                    ((listener as ListenerHolder).delegate as ToolbarActionBar).host.callback.onMenuItemSelected(0, item)
                } else {
                    false
                }
            }
            if (result) {
                handled = true
            }
        }
        return handled
    }

    override fun getFabSize(): Int {
        return (this.target as ExtendedFloatingActionButton).getCollapsedSize()
    }

    /**
     * Network and conversion failures resume the continuation with the exception itself.
     */
    override fun onFailure(call: Call<Any?>, e: Throwable) {
        (this.target as CancellableContinuation<Any?>).resumeWith(Result.failure(e))
    }

    // Runs the stored block against a collector bound to the caller's context, releasing it afterwards.
    override suspend fun runSuspending(collector: Collector) {
        // The collector is bound to the caller's coroutine context. The finally block releases it
        // whether the block returns, throws or is cancelled.
        val checkedCollector = CheckedCollector(collector, coroutineContext)
        try {
            (this.target as suspend (CheckedCollector) -> Unit).invoke(checkedCollector)
        } finally {
            checkedCollector.releaseIntercepted()
        }
    }

    /**
     * A null settings result gives an already completed task, so the chain goes on without sending
     * anything. Otherwise the task waits for both the pending submission and the report send, and
     * fails if either of them fails.
     */
    override fun then(result: Any?): Task<Void> {
        val task: Task<Void>
        val settings: AppSettings? = result as AppSettings?
        if (settings == null) {
            Log.w("FirebaseCrashlytics", "Received null app settings, cannot send reports at crash time.", null)
            task = Tasks.forResult(null)
        } else {
            val handler: CrashHandler = this.target as CrashHandler
            val pending = CrashController.submitPending(handler.controller)

            val controller: CrashController = handler.controller
            val sent = controller.reports.sendReports(null, controller.executors.common)
            task = Tasks.whenAll(pending, sent)
        }
        return task
    }

    /**
     * Only a root menu is reported to the window callback, and only when the action bar is
     * enabled, a callback exists and the delegate is not destroyed. Submenus are ignored. It
     * returns true in every case.
     */
    override fun onSubMenuOpened(subMenu: MenuBuilder): Boolean {
        if(subMenu === subMenu.getRootMenu()) {
            val windowDelegate = this.target as WindowDelegate
            if(windowDelegate.actionBarEnabled) {
                val callback: Window.Callback? = windowDelegate.window.callback
                if(callback != null && !windowDelegate.destroyed) {
                    callback.onMenuOpened(108, subMenu)
                }
            }
        }
        return true
    }

    /**
     * The layout params are square, with both sides equal to the button's collapsed size.
     */
    override fun createLayoutParams(): ViewGroup.LayoutParams {
        val extendedFloatingActionButton = this.target as ExtendedFloatingActionButton
        return ViewGroup.LayoutParams(extendedFloatingActionButton.getCollapsedSize(), extendedFloatingActionButton.getCollapsedSize())
    }

    /**
     * Creates an instance through the stored no-argument constructor, and every failure is
     * rethrown as a RuntimeException. When the constructor body itself throws, the cause passed on
     * is that exception rather than the reflective wrapper around it.
     */
    override fun construct(): Any {
        val constructor: Constructor<*> = this.target as Constructor<*>
        return try {
            constructor.newInstance()
        } catch (e: InstantiationException) {
            throw RuntimeException("Failed to invoke constructor '" + ReflectionHelper.constructorToString(constructor) + "' with no args", e)
        } catch (e: InvocationTargetException) {
            throw RuntimeException("Failed to invoke constructor '" + ReflectionHelper.constructorToString(constructor) + "' with no args", e.cause)
        } catch (e: IllegalAccessException) {
            throw RuntimeException(
                "Unexpected IllegalAccessException occurred (Gson 2.10.1). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.",
                e
            )
        }
    }

    /**
     * Only kind 4 adds target to the text, labelled as a fragment; every other kind uses the
     * default form.
     */
    override fun toString(): String {
        return when (kind) {
            4 -> "${super.toString()}{fragment=${this.target}}"
            else -> super.toString()
        }
    }

    /**
     * Forwards the change only when the action menu view has a menu builder callback.
     */
    override fun notifyMenuChanged(menu: MenuBuilder) {
        val callback = (this.target as ActionMenuView).menuBuilderCallback
        callback?.notifyMenuChanged(menu)
    }

    /**
     * A snapshot that does not exist posts an empty list. Otherwise each child is converted to a
     * browser, and children that convert to null are left out, so three children with one null
     * value post a list of two. postValue can be called off the main thread, and only the last
     * value posted before delivery reaches observers.
     */
    override fun onDataChange(dataSnapshot: DataSnapshot) {
        val empty: Boolean = !dataSnapshot.exists()
        val liveData = (this.target as BrowserSource).liveData
        if (!empty) {
            val iterator = dataSnapshot.children.iterator()
            val browsers = ArrayList<browser>()
            while (true) {
                val cursor = iterator
                if (!cursor.hasNext()) {
                    break
                }
                val entry = cursor.next()
                val item = entry.getValue(browser::class.java)
                if (item != null) {
                    browsers.add(item)
                }
            }
            liveData.postValue(browsers.toList())
            return
        }
        liveData.postValue(emptyList<browser>())
    }

    /**
     * Without a registered receiver the event is dropped. The breadcrumb text is the prefix
     * followed by the JSON from bundleToJson. If serialising fails, only a warning is logged and
     * nothing is queued.
     */
    override fun logAnalyticsEvent(bundle: Bundle, name: String) {
        val receiver: BreadcrumbReceiver? = this.target as BreadcrumbReceiver?
        if (receiver != null) {
            try {
                val event = "\$A\$:" + bundleToJson(bundle, name)
                val core: CrashCore = receiver.core
                // The time is relative to the core's start; for example, a startTime of 1000 and a
                // current time of 4500 give an elapsed value of 3500.
                val elapsed = System.currentTimeMillis() - core.startTime
                core.worker.queue.submit(BreadcrumbTask(core, elapsed, event, 0))
            } catch (e: JSONException) {
                Log.w("FirebaseCrashlytics", "Unable to serialize Firebase Analytics event to breadcrumb.", null)
            }
        }
    }

    /**
     * Writes the flag under the controller's own key in its store.
     */
    fun setEnabled(enabled: Boolean) {
        val controller = this.target as PreferenceController
        controller.store.setFlag(controller.key, enabled)
    }

    /**
     * Returns early when the request has no message or no listener, so the tracker is only called
     * for a complete request.
     */
    override fun onImpressionFinished() {
        val messageDisplay: MessageDisplay = this.target as MessageDisplay
        val request: DisplayRequest = messageDisplay.request
        if (request.message == null || request.listener == null) {
            return
        }

        Logging.debug("Impression timer onFinish for: " + messageDisplay.request.message.campaign.id)
        val tracker: ImpressionTracker = messageDisplay.request.listener as ImpressionTracker
        tracker.onTimerFinished()
    }

    /**
     * Wraps the single input in a one-element array, because the stored function takes its
     * arguments as an array.
     */
    override fun apply(input: Any?): Any? {
        val adapter: FunctionAdapter = this.target as FunctionAdapter
        val function = adapter.function
        return (function as ArrayFunction).apply(arrayOf(input))
    }

    // Pairs each raw event with the last stored state for its id, then records or clears that state.
    fun buildChanges(input: Holder, coordinates: Coordinates): Holder {
        // input must carry an ArrayList of RawPointerEvent. The result is a kind-20 Holder with
        // the changes keyed by pointer id, linked back to input.
        val events = input.value as ArrayList<*>
        val changes = LongSparseMap(events.size)
        val count = events.size
        for (index in 0 until count) {
            val event = events[index] as RawPointerEvent
            val id = event.id
            val previousStates = this.target as LongSparseMap
            val previous = previousStates.get(id) as PointerState?
            val previousUptime: Long
            val previousPosition: Long
            val previousDown: Boolean
            // A pointer with no stored state counts as new: its previous time and position equal
            // the current ones, and it was not down. A stored position was saved in screen
            // coordinates, so it is mapped to local coordinates first.
            if (previous == null) {
                previousUptime = event.uptime
                previousPosition = event.position
                previousDown = false
            } else {
                previousPosition = coordinates.toLocal(previous.position)
                previousUptime = previous.uptime
                previousDown = previous.down
            }
            changes.put(
                event.id,
                PointerChange(
                    event.id, event.uptime, event.position, event.down, event.pressure,
                    previousUptime, previousPosition, previousDown, event.type, event.history,
                    event.scrollDelta, event.originalPosition
                )
            )
            // A pointer that is down stores its screen position for the next call, while a
            // released pointer is removed. For example, id 3 down at uptime 10 and then up at
            // uptime 20 gives a second change with previous uptime 10 and down true; after that,
            // id 3 has no stored state and would start as new.
            if (event.down) {
                previousStates.put(event.id, PointerState(event.uptime, event.screenPosition, event.down))
            } else {
                previousStates.remove(event.id)
            }
        }
        return Holder(20, changes, input)
    }

    /**
     * Returns null when the file is missing, cannot be read or does not hold valid JSON. Each of
     * these failures is logged rather than thrown, and the stream is closed in finally.
     */
    fun readCachedSettings(): JSONObject? {
        var json: JSONObject? = null
        var stream: FileInputStream? = null
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Checking for cached settings...", null)
        }
        try {
            val file = this.target as File
            if (!file.exists()) {
                if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                    Log.v("FirebaseCrashlytics", "Settings file does not exist.", null)
                }
            } else {
                stream = FileInputStream(file)
                val text = CommonUtils.readStream(stream)
                json = JSONObject(text)
            }
        } catch (e: Exception) {
            Log.e("FirebaseCrashlytics", "Failed to fetch cached settings", e)
        } finally {
            CommonUtils.closeQuietly(stream, "Error while closing settings cache file.")
        }
        return json
    }

    /**
     * Removes only the first weak reference that points to this activity, then stops the frame
     * metrics listener on its window. The loop has to break right after removing through the list,
     * because advancing the iterator after that would throw ConcurrentModificationException.
     */
    fun removeActivity(activity: Activity) {
        val tracker = this.target as FrameTracker
        val references = tracker.activities as ArrayList<Any?>
        val iterator = references.iterator()
        while (iterator.hasNext()) {
            val reference = iterator.next() as WeakReference<*>
            if (reference.get() === activity) {
                references.remove(reference)
                break
            }
        }
        activity.window.removeOnFrameMetricsAvailableListener(tracker.listener as FrameListener)
    }
}
