/*
 * Acts as one object with many roles: the integer kind picks the role, and primary and secondary
 * hold the objects that role works on. The constructors fill those two fields, and each method
 * casts them to the types it expects. A method called on an instance built for another role
 * therefore fails with a ClassCastException. The roles cover several areas: RxJava observer
 * forwarding that branches on kind, reading and writing a private preferences file and starting a
 * monitoring service, and an event-type registry guarded by the instance lock. The remaining roles
 * hash and raise events over a node tree, build rollout state from two config caches, and parse
 * one constraint set from XML into a SparseArray held in secondary.
 */
package app.dispatch

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.XmlResourceParser
import android.graphics.ImageDecoder
import android.graphics.drawable.AnimatedImageDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Handler
import android.util.Log
import android.util.SparseArray
import android.util.Xml

import androidx.preference.Preference
import androidx.preference.PreferenceGroup

import app.actions.ServiceAction
import app.database.DatabaseQueryCallable
import app.database.LogsDao

import callbacks.CallbackBundle

import collection.CompactSet
import collection.GrowableObjectList
import collection.MutableHashMap
import collection.ObjectListBase
import collection.SimpleMap

import com.google.android.gms.common.internal.Objects
import com.ixmerex.anti_phishing.AppController
import com.ixmerex.anti_phishing.activities.log.LogsRoomDatabase
import com.ixmerex.anti_phishing.activities.log.LogsRoomDatabase_Impl
import dispatch.KeepAppMonitorService

import components.ComponentProvider

import composition.ContentKey

import config.ConfigCacheClient
import config.ConfigContainer

import constraints.Constraint
import constraints.ConstraintSet
import constraints.CustomAttributes

import consumers.ConsumerHolder

import core.CoreContext
import core.EventRegistration

import database.DatabaseReference

import com.bumptech.glide.load.resource.DefaultOnHeaderDecodedListener

import io.reactivex.internal.disposables.DisposableHelper

import io.reactivex.disposables.Disposable

import io.reactivex.exceptions.Exceptions

import io.reactivex.exceptions.CompositeException

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import flowsupport.EmissionHandler
import flowsupport.HandlingCollector

import hashing.SplitStrategy

import io.reactivex.functions.Consumer
import io.reactivex.internal.disposables.SequentialDisposable

import java.io.IOException
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.HashSet
import java.util.Locale
import java.util.concurrent.atomic.AtomicReference

import operators.ErrorCompletion
import operators.ResumeObserver

import com.bumptech.glide.load.Options

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

import preferences.ExpandClickListener
import preferences.PreferenceListAdapter

import io.reactivex.CompletableObserver
import io.reactivex.MaybeObserver
import io.reactivex.SingleObserver

import registry.Entry

import remoteconfig.ConfigException

import resources.DrawableResource

import rollouts.RolloutAssignment
import rollouts.RolloutAssignmentBuilder
import rollouts.RolloutsState

import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery

import state.ServiceState

import snapshot.ChildKey
import snapshot.ChildrenNode
import snapshot.CompoundHashBuilder
import snapshot.HashChildVisitor
import snapshot.Index
import snapshot.IndexedNode
import snapshot.LeafNode
import snapshot.NamedNode
import snapshot.Node
import snapshot.PriorityIndex

import solver.GoalRow
import solver.SolverVariable

import splitting.MatcherStrategy

import status.ServiceStatus

import text.IsCharMatcher
import text.NoneMatcher

import transform.ValueTransformer

import types.EventTypes

import view.CacheNode
import view.Change
import view.ChangeComparator
import view.DataEvent
import view.EventGenerator

/**
 * Multi-purpose object: [kind] selects which role an instance plays and how
 * [primary] and [secondary] are interpreted.
 */
class Dispatcher : SingleObserver<Any?>, CompletableObserver, MaybeObserver<Any?>, ExpandClickListener,
    Flow<Any?>, ValueTransformer {
    /**
     * Helpers here don't read kind, primary or secondary, so they work without an instance of any
     * particular role.
     */
    companion object {
        /**
         * Starts null; readers must handle null until some caller assigns it.
         */
        @JvmField
        var instance: Dispatcher? = null

        @JvmStatic
        fun ofCharacter(character: Char): Dispatcher {
            val matcher = IsCharMatcher(character)
            // The four-argument constructor puts its first value in secondary, so the
            // MatcherStrategy ends up in secondary and NoneMatcher.instance in primary.
            return Dispatcher(23, MatcherStrategy(matcher, 7), NoneMatcher.instance, false)
        }

        /**
         * Recursive hash writer. A leaf appends its hash string into the open range of
         * hashComposer. A children node hands each child to a HashChildVisitor built on the same
         * composer, so all output goes into one shared builder.
         */
        @JvmStatic
        fun updateHash(topNode: Node, hashComposer: CompoundHashBuilder) {
            if (topNode.isLeafNode()) {
                val childLeaf: Node = topNode as LeafNode
                hashComposer.ensureRange()
                // Records the depth at which the most recent leaf was written, read from the
                // composer's current path depth at this moment.
                hashComposer.lastLeafDepth = hashComposer.currentPathDepth
                hashComposer.hashBuilder.append((childLeaf as LeafNode).hashString(2))
                // Set after every leaf so that the next entry written into the builder is
                // separated from this one.
                hashComposer.needsComma = true
                val config: SplitStrategy = hashComposer.splitStrategy
                // Close the current range once it is long enough, unless the last path element is the priority key
                if (hashComposer.hashBuilder.length > config.splitThreshold &&
                    (hashComposer.currentPath(hashComposer.currentPathDepth).isEmpty() ||
                        hashComposer.currentPath(hashComposer.currentPathDepth).back() != ChildKey.priorityKey)
                ) {
                    // Example: with a splitThreshold of 100 and a builder already 120 characters
                    // long, the range is closed here. If the current path at this depth ends with
                    // the priority key, the range stays open despite its length.
                    hashComposer.endRange()
                }
            } else {
                // The emptiness check comes before the type check, so an empty node is reported as
                // an IllegalArgumentException whatever its class.
                if (topNode.isEmpty()) {
                    throw IllegalArgumentException("Can't calculate hash on empty node!")
                }
                if (topNode !is ChildrenNode) {
                    throw IllegalStateException("Expected children node, but got: $topNode")
                }
                // Children are visited with the second argument true; every child writes through
                // the same hashComposer, so order and range state carry across siblings.
                topNode.forEachChild(HashChildVisitor(hashComposer), true)
            }
        }

        @JvmStatic
        fun getAppBoolean(context: Context, string: String): Boolean {
            // Same file name and mode as setAppBoolean, so the two always share one store.
            val sharedPreferences = context.getSharedPreferences(
                "com.ixmerex.anti_phishing_preferences",
                Context.MODE_PRIVATE
            )
            // A key that was never written, or that holds a non-boolean, is not special-cased
            // here; a missing key reads as false.
            return sharedPreferences.getBoolean(string, false)
        }

        @JvmStatic
        fun setAppBoolean(context: Context, string: String, value: Boolean) {
            val sharedPreferences = context.getSharedPreferences(
                "com.ixmerex.anti_phishing_preferences",
                Context.MODE_PRIVATE
            )
            val editor = sharedPreferences.edit()
            editor.putBoolean(string, value)
            // apply updates the in-memory preferences at once and writes to disk in the
            // background, so a read right after this call already sees the new value.
            editor.apply()
        }

        @JvmStatic
        @Throws(IOException::class)
        fun decodeAnimatedWebp(
            source: ImageDecoder.Source,
            desiredWidth: Int,
            desiredHeight: Int,
            decodeToExtendedGamut: Options
        ): DrawableResource {
            // The listener receives the requested width, height and options while the header is
            // decoded, before the pixels are produced.
            val drawable: Drawable = ImageDecoder.decodeDrawable(
                source,
                DefaultOnHeaderDecodedListener(desiredWidth, desiredHeight, decodeToExtendedGamut)
            )
            // A still image decodes to some other Drawable type and is rejected here with an
            // IOException rather than returned.
            if (drawable !is AnimatedImageDrawable) {
                throw IOException("Received unexpected drawable type for animated webp, failing: $drawable")
            }
            return DrawableResource(drawable, 1)
        }
    }

    /**
     * Fixed at construction; every method that branches on it relies on the constructor having
     * filled primary and secondary to match.
     */
    @JvmField
    val kind: Int
    @JvmField
    var primary: Any? = null
    @JvmField
    var secondary: Any? = null

    /**
     * Stores both values in argument order with no checks; the caller must choose a kind whose
     * methods match the types passed.
     */
    constructor(kind: Int, primary: Any?, secondary: Any?) {
        this.kind = kind
        this.primary = primary
        this.secondary = secondary
    }

    /**
     * Same as the three-argument constructor, but the two values are stored the other way round.
     */
    constructor(kind: Int, secondary: Any?, primary: Any?, swapped: Boolean) {
        this.kind = kind
        this.secondary = secondary
        this.primary = primary
    }

    /**
     * Leaves primary and secondary null, so only methods that read neither field can be called on
     * such an instance.
     */
    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    /**
     * Kind 2 keeps a Dispatcher in primary and a LogsDao in secondary.
     */
    constructor(recyclerViewHolderFactory: Dispatcher, renderer: LogsDao) {
        this.kind = 2
        primary = recyclerViewHolderFactory
        secondary = renderer
    }

    /**
     * Kind 1 keeps two SimpleMaps, in argument order.
     */
    constructor(zipper: SimpleMap<Any?, Any?>, scheduler: SimpleMap<Any?, Any?>) {
        this.kind = 1
        primary = zipper
        secondary = scheduler
    }

    /**
     * Kind 6 gets two empty maps, and checkMultiValue reads the second. Kind 22 gets an event-type
     * list and a type-to-list map, used by findSubscribers and getOrCreateListFor. Any kind not
     * listed gets the class's simple name and the app context.
     */
    constructor(kind: Int) {
        this.kind = kind

        when (kind) {
            6 -> {
                primary = MutableHashMap<Any?, Any?>()
                secondary = MutableHashMap<Any?, Any?>()
            }
            21 -> {
                primary = AtomicReference<Any?>()
                secondary = CompactSet<Any?>(0)
            }
            22 -> {
                primary = ArrayList<String>()
                secondary = HashMap<String, MutableList<Any>>()
            }
            else -> {
                primary = Dispatcher::class.java.simpleName
                val app = AppController.instance
                // With a Context in secondary and a String in primary, this default role can call
                // isServiceRunning and sendServiceAction, and the String serves as the log tag
                // there.
                secondary = com.bumptech.glide.AppContextHolder.getAppContext()
            }
        }
    }

    constructor(context: Context) {
        // Kind 4 holds the opened preferences in primary and the Context in secondary; these match
        // what setAppString and getAppString expect.
        this.kind = 4

        secondary = context
        primary = context.getSharedPreferences(
            "com.ixmerex.anti_phishing_preferences",
            Context.MODE_PRIVATE
        )
    }

    constructor(applicationContext: Application) {
        kind = 11
        // The !! throws a NullPointerException if getInstance returns null, before any field is
        // set.
        val logsAccess: LogsDao = LogsRoomDatabase.getInstance(applicationContext)!!.logsDao()
        primary = logsAccess
        // Live query over logs_tb: createLiveData checks every table name before the tracking LiveData is built
        val query = RoomSQLiteQuery.acquire("SELECT * FROM logs_tb ORDER BY timestamp DESC", 0)
        val database: RoomDatabase = logsAccess.database as LogsRoomDatabase_Impl
        val tableNames = arrayOf("logs_tb")
        val computeFunction = DatabaseQueryCallable(0, logsAccess, query)
        // The false passed below is Room's inTransaction flag. The returned LiveData reruns
        // computeFunction whenever logs_tb is invalidated while the LiveData is observed.
        val tracker = database.invalidationTracker
        // An unknown table fails here, before the LiveData exists.
        secondary = tracker.createLiveData(tableNames, false, computeFunction)
    }

    constructor(
        hashList: List<String>,
        planList: List<Int>,
    ) {
        kind = 16

        // Accepted only when planList has exactly one more element than hashList: two hashes need
        // three planList entries, and anything else throws before either field is set.
        if (hashList.size != planList.size - 1) {
            throw IllegalArgumentException("Number of posts need to be n-1 for n hashes in CompoundHash")
        }
        primary = hashList
        secondary = planList
    }

    constructor(source: EventGenerator) {
        kind = 8
        primary = source
        // The query's index is kept so that addEventsOfType can check which index a node was built
        // with.
        secondary = source.querySpec.index
    }

    constructor(events: CoreContext) {
        kind = 9
        primary = events.eventTarget
        // Kind 9 pairs the event target with a logger named EventRaiser.
        secondary = events.logger("EventRaiser")
    }

    constructor(callable: GoalRow) {
        kind = 5
        // Kind 5 leaves primary null, which is what toString reads; see the trace there.
        secondary = callable
    }

    constructor(
        callback: ComponentProvider,
    ) {
        kind = 15
        // The synchronized wrapper makes single map calls atomic, but iteration over the map still
        // needs an external lock on it.
        secondary = Collections.synchronizedMap(HashMap<Any?, Any?>())
        primary = callback
    }

    override fun onExpandClick(preference: Preference) {
        (primary as PreferenceGroup).initialExpandedChildrenCount = Int.MAX_VALUE
        val dpp: PreferenceListAdapter = secondary as PreferenceListAdapter
        val handler: Handler = dpp.handler
        val updatePreferencesRunnable: Runnable = dpp.refreshTask
        // Removing any pending refresh before posting leaves exactly one refresh queued, however
        // quickly the user clicks.
        handler.removeCallbacks(updatePreferencesRunnable)
        handler.post(updatePreferencesRunnable)
    }

    override suspend fun collect(collector: FlowCollector<Any?>) {
        // Each value sent to collector passes through the wrapper with the handler from secondary,
        // which may be null, before it reaches the downstream collector.
        val wrappedCollector = HandlingCollector(collector, secondary as EmissionHandler?)
        (primary as CallbackBundle).collect(wrappedCollector)
    }

    override fun transform(value: Any?): Any? {
        // primary must be a two-argument function; its first argument is always null here, and the
        // value goes in as the second.
        return (primary as (Any?, Any?) -> Any?).invoke(null, value)
    }

    fun getNode(): Node? {
        val cacheNode: CacheNode = secondary as CacheNode
        // Before the cache is fully initialized this returns null rather than a partial node, so
        // callers must handle null.
        if (cacheNode.fullyInitialized) {
            return (cacheNode.indexedNode as IndexedNode).node
        } else {
            return null
        }
    }

    override fun onSubscribe(v: Disposable) {
        when (kind) {
            // setOnce accepts only the first Disposable; a second one is disposed and reported as
            // a protocol error instead of replacing the first.
            12, 13 -> DisposableHelper.setOnce(primary as SequentialDisposable?, v)
            14 -> (primary as CompletableObserver).onSubscribe(v)
            // replace swaps in the new Disposable without disposing the one it replaces, unlike
            // setOnce.
            18 -> DisposableHelper.replace(secondary as ResumeObserver?, v)
            19 -> DisposableHelper.replace(secondary as SequentialDisposable?, v)
            // Kind 27 and all other kinds not listed do the same thing, passing the subscription
            // straight to the downstream SingleObserver.
            27 -> (primary as SingleObserver<Any?>).onSubscribe(v)
            else -> (primary as SingleObserver<Any?>).onSubscribe(v)
        }
    }

    override fun onSuccess(value_0: Any) {
        when (kind) {
            12 -> (secondary as SingleObserver<Any?>).onSuccess(value_0)
            18, 19 -> (primary as MaybeObserver<Any?>).onSuccess(value_0)
            27 -> (primary as SingleObserver<Any?>).onSuccess(value_0)
            else -> {
                // Default path: the consumer sees the value before the downstream observer does.
                val observer = primary as SingleObserver<Any?>
                try {
                    ((secondary as ConsumerHolder).consumer as Consumer<Any?>).accept(value_0)
                } catch (throwable: Throwable) {
                    // Fatal errors are rethrown from here. Any other failure becomes onError, and
                    // the return skips onSuccess, so downstream gets exactly one of the two
                    // signals.
                    Exceptions.throwIfFatal(throwable)
                    observer.onError(throwable)
                    return
                }
                observer.onSuccess(value_0)
            }
        }
    }

    override fun onError(value: Throwable) {
        when (kind) {
            12 -> (secondary as SingleObserver<Any?>).onError(value)
            13 -> (secondary as CompletableObserver).onError(value)
            14 -> {
                // Kind 14 turns an upstream error into completion when the check on secondary
                // passes.
                val parent: CompletableObserver = primary as CompletableObserver
                try {
                    (secondary as ErrorCompletion).javaClass
                } catch (throwable: Throwable) {
                    Exceptions.throwIfFatal(throwable)
                    // If reading secondary throws, both throwables reach the parent together. The
                    // original error is first in the CompositeException.
                    parent.onError(CompositeException(value, throwable))
                    return
                }
                // Reached on the normal path, so the parent sees onComplete and the original error
                // is not forwarded.
                parent.onComplete()
            }
            18, 19 -> (primary as MaybeObserver<Any?>).onError(value)
            27 -> {
                var error: Throwable = value
                try {
                    ((secondary as ConsumerHolder).consumer as Consumer<Throwable>).accept(value)
                } catch (throwable: Throwable) {
                    Exceptions.throwIfFatal(throwable)
                    // A consumer failure is merged with the original error. Either way, primary
                    // receives exactly one onError from this branch.
                    error = CompositeException(value, throwable)
                }
                (primary as SingleObserver<Any?>).onError(error)
            }
            else -> (primary as SingleObserver<Any?>).onError(value)
        }
    }

    override fun onComplete() {
        when (kind) {
            // Kind 13 forwards completion to secondary, while its onSubscribe uses primary. Kinds
            // 12, 19 and 27 fall through to the default branch and need primary to be a
            // MaybeObserver.
            13 -> (secondary as CompletableObserver).onComplete()
            14 -> (primary as CompletableObserver).onComplete()
            18 -> (primary as MaybeObserver<Any?>).onComplete()
            else -> (primary as MaybeObserver<Any?>).onComplete()
        }
    }

    fun withOptions(node: IndexedNode, ignoreLeafNodes: Boolean, allowUnfilteredQueryOnIndex: Boolean): Dispatcher {
        // The result is kind 10 with the new CacheNode in primary and this instance's secondary
        // cache carried over. getNode on the result therefore reads the carried-over cache, not
        // the one built here.
        return Dispatcher(
            10,
            CacheNode(node, ignoreLeafNodes, allowUnfilteredQueryOnIndex),
            secondary as CacheNode?
        )
    }

    @Synchronized
    fun findSubscribers(eventClass: Class<*>, superclassOfEventClass: Class<*>): ArrayList<Any> {
        val subscribers = ArrayList<Any>()
        // Types are scanned in the order they were first registered, so result order follows
        // registration order, then list order within a type.
        for (each in primary as ArrayList<String>) {
            val list = (secondary as HashMap<String, MutableList<Entry>?>).get(each) ?: continue
            for (entry in list) {
                // An entry qualifies when its dataClass accepts eventClass and its resourceClass
                // is a subtype of superclassOfEventClass. contains removes duplicates, so a
                // resourceClass registered under two types appears once.
                if (entry.dataClass.isAssignableFrom(eventClass) &&
                    superclassOfEventClass.isAssignableFrom(entry.resourceClass) &&
                    !subscribers.contains(entry.resourceClass)
                ) {
                    subscribers.add(entry.resourceClass)
                }
            }
        }
        return subscribers
    }

    fun addEventsOfType(
        index: ArrayList<DataEvent>,
        method: Int,
        hashes: ArrayList<Change>,
        newData: List<EventRegistration>,
        node: IndexedNode
    ) {
        // First keeps only the changes whose type matches method, then sorts them so events come
        // out in the comparator's order for this generator.
        val sortedHashes = ArrayList<Change>()
        for (change in hashes) {
            if (EventTypes.matches(change.eventType, method)) {
                sortedHashes.add(change)
            }
        }

        Collections.sort(sortedHashes, ChangeComparator(this))

        for (change in sortedHashes) {
            for (registration in newData) {
                // Events are added only when method is 5; for any other method the filtering and
                // sorting above add nothing to index.
                if (method == 5) {
                    val eventChange: Change
                    if (!EventTypes.matches(change.eventType, 5) && !EventTypes.matches(change.eventType, 1)) {
                        val changeNode: IndexedNode = change.indexedNode
                        val childNode: Node = changeNode.node
                        val nodeIndex: Index = node.index
                        // The node's index must be the priority index or the index captured from
                        // the query spec at construction; any other index throws.
                        if (nodeIndex != PriorityIndex.instance && nodeIndex != secondary as Index?) {
                            throw IllegalArgumentException("Index not available in IndexedNode!")
                        }
                        // Builds the node's index on demand before it is read in the next lines.
                        node.ensureIndexed()
                        val usesFallbackIndex = Objects.equal(node.indexed, IndexedNode.fallbackIndex)
                        val childKey: ChildKey = change.childKey
                        if (usesFallbackIndex) {
                            node.node.immediateChild(childKey)
                        } else {
                            val predecessor = node.indexed.map.predecessorOf(NamedNode(childKey, childNode)) as NamedNode?
                        }
                        // The rebuilt Change carries the same type, node, key and previous name as
                        // the original.
                        eventChange = Change(change.eventType, changeNode, childKey, change.prevName)
                    } else {
                        eventChange = change
                    }
                    // Each event targets the registration's repo at the generator's path, so one
                    // change yields one event per registration.
                    val reference = DatabaseReference(registration.repo, (primary as EventGenerator).path)
                    val snapshot = CallbackBundle(14, reference, eventChange.indexedNode, false)
                    index.add(DataEvent(registration, snapshot))
                }
            }
        }
    }

    @Synchronized
    fun getOrCreateListFor(eventType: String): MutableList<Any> {
        // A type is appended once, on first request, which fixes its position in the order that
        // findSubscribers scans.
        if (!(primary as ArrayList<String>).contains(eventType)) {
            (primary as ArrayList<String>).add(eventType)
        }
        // The list is created lazily and stored before it is returned. Callers get the live list,
        // and changes they make later happen outside this lock.
        var subs: MutableList<Any>? = (secondary as HashMap<String, MutableList<Any>>).get(eventType)
        if (subs == null) {
            subs = ArrayList()
            (secondary as HashMap<String, MutableList<Any>>).put(eventType, subs)
        }
        return subs
    }

    /**
     * String counterparts of getAppBoolean/setAppBoolean on the same preferences file: the reader
     * takes the Context (kind 4 secondary), the writer the opened SharedPreferences (kind 4
     * primary). A key that was never written reads as null.
     */
    fun getAppString(context: Any?, key: String): String? {
        // getSharedPreferences hands back the same instance for the same name within a process, so
        // this reads what setAppString applied even before the disk write finishes.
        return (context as Context).getSharedPreferences(
            "com.ixmerex.anti_phishing_preferences",
            Context.MODE_PRIVATE
        ).getString(key, null)
    }

    fun setAppString(preferences: Any?, key: String, value: String?) {
        (preferences as SharedPreferences).edit().putString(key, value).apply()
    }

    fun isServiceRunning(): Boolean {
        val context: Context = secondary as Context
        // A null manager is treated the same as not running.
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?
        if (manager != null) {
            // From API 26 on, getRunningServices lists only the caller's own services, which is
            // enough for checking this app's service.
            for (service in manager.getRunningServices(Int.MAX_VALUE)) {
                if (KeepAppMonitorService::class.java.name == service.service.className) {
                    return true
                }
            }
        }
        return false
    }

    fun sendServiceAction(action: ServiceAction) {
        val context: Context = secondary as Context

        val vpnState = ServiceStatus.current(context)

        // A STOP sent to a service that is already stopped is dropped, so it does not start the
        // service just to stop it.
        if (vpnState == ServiceState.STOPPED && action == ServiceAction.STOP) {
            return
        }

        val intent = Intent(context, KeepAppMonitorService::class.java)
        // The service reads the action's enum name from the intent to tell which ServiceAction was
        // sent.
        intent.setAction(action.name)

        // Both branches start the service the same way; only the log message differs by API level.
        // The tag is the class name of a kind-0 instance; a context-built one holds preferences there.
        if (Build.VERSION.SDK_INT >= 26) {
            Log.d(primary as? String, "Starting the service in >=26 Mode")
            context.startService(intent)
        } else {
            Log.d(primary as? String, "Starting the service in < 26 Mode")
            context.startService(intent)
        }
    }

    @Throws(ConfigException::class)
    fun buildRolloutsState(response: ConfigContainer): RolloutsState {
        val rollouts: JSONArray = response.rolloutMetadata
        val templateVersion: Long = response.templateVersion
        val assignments = HashSet<Any?>()
        var position = 0
        while (position < rollouts.length()) {
            try {
                val rollout: JSONObject = rollouts.getJSONObject(position)
                // A missing rolloutId, variantId or affectedParameterKeys makes getString or
                // getJSONArray throw JSONException. The catch below turns that into a
                // ConfigException, so one bad entry fails the whole call.
                val rolloutId: String? = rollout.getString("rolloutId")
                val affectedKeys: JSONArray = rollout.getJSONArray("affectedParameterKeys")
                if (affectedKeys.length() > 1) {
                    Log.w(
                        "FirebaseRemoteConfig", String.format(
                            "Rollout has multiple affected parameter keys."
                                + "Only the first key will be included in RolloutsState. rolloutId: %s, affectedParameterKeys: %s",
                            rolloutId,
                            affectedKeys
                        )
                    )
                }

                // Only the first affected key is used; an empty key array yields an empty key here
                // instead of throwing.
                val parameterKey: String? = affectedKeys.optString(0, "")
                // The active config is preferred; the defaults are only consulted when it has no value
                val activeConfig = (primary as ConfigCacheClient).current()
                var parameterValue: String?
                if (activeConfig != null) {
                    parameterValue = try {
                        activeConfig.configs.getString(parameterKey)
                    } catch (e: JSONException) {
                        null
                    }
                } else {
                    parameterValue = null
                }
                // Example: a key missing from the active config but present in the defaults as "v"
                // gets "v". A key found in neither gets an empty string, so parameterValue is
                // never null past this point.
                if (parameterValue == null) {
                    var defaultValue: String? = null
                    val defaultsConfig = (secondary as ConfigCacheClient).current()
                    if (defaultsConfig != null) {
                        try {
                            defaultValue = defaultsConfig.configs.getString(parameterKey)
                        } catch (e: JSONException) {
                        }
                    }
                    parameterValue = if (defaultValue != null) defaultValue else ""
                }
                val assignmentVersion = RolloutAssignment.version
                val builder = RolloutAssignmentBuilder()
                if (rolloutId == null) {
                    throw NullPointerException("Null rolloutId")
                }
                builder.rolloutId = rolloutId
                val variantId: String? = rollout.getString("variantId")
                if (variantId == null) {
                    throw NullPointerException("Null variantId")
                }
                builder.variantId = variantId
                if (parameterKey == null) {
                    throw NullPointerException("Null parameterKey")
                }
                builder.parameterKey = parameterKey
                builder.parameterValue = parameterValue
                builder.templateVersion = templateVersion
                builder.setMask = builder.setMask or 1
                assignments.add(builder.build())
                position++
            } catch (e: JSONException) {
                // Assignments built before the failing entry are discarded along with the
                // exception.
                throw ConfigException("Exception parsing rollouts metadata to create RolloutsState.", e)
            }
        }

        return RolloutsState(assignments)
    }

    fun parseConstraintSet(
        context: Context,
        parser: XmlResourceParser,
    ) {
        // Fills one ConstraintSet from the parser's current position and stores it in the
        // SparseArray held in secondary.
        val mConstraintSet = ConstraintSet()

        val count = parser.attributeCount
        var i = 0
        // Only the first "id" attribute is used; the set is parsed once and stored under that id
        while (i < count) {
            val attribute = parser.getAttributeName(i)
            val value = parser.getAttributeValue(i)
            if (attribute == null || value == null || "id" != attribute) {
                i++
                continue
            }
            // Example: "@+id/start" is resolved by the name after the slash through getIdentifier,
            // and "@7" has no slash and parses to 7. A one-character value only logs an error and
            // keeps -1.
            var id: Int
            if (value.contains("/")) {
                val newval = value.substring(value.indexOf('/') + 1)
                id = context.getResources().getIdentifier(newval, "id", context.getPackageName())
            } else {
                id = -1
            }
            if (id == -1) {
                if (value.length > 1) {
                    // substring(1).toInt throws NumberFormatException for a non-numeric rest, and
                    // that escapes the method.
                    id = value.substring(1).toInt()
                } else {
                    Log.e("ConstraintLayoutStates", "error in parsing id")
                }
            }

            try {
                var current: Constraint? = null
                // Reading starts from the parser's current event, not the start of the document.
                var eventType: Int = parser.eventType
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    when (eventType) {
                        XmlPullParser.START_DOCUMENT -> parser.getName()
                        XmlPullParser.START_TAG -> {
                            when (parser.getName()) {
                                "Constraint" -> {
                                    // Every Constraint-style tag opens a new current constraint;
                                    // the child tags below fill whichever one is open.
                                    current = ConstraintSet.createConstraint(
                                        context, Xml.asAttributeSet(parser), false
                                    )
                                }
                                "ConstraintOverride" -> {
                                    current = ConstraintSet.createConstraint(
                                        context, Xml.asAttributeSet(parser), true
                                    )
                                }
                                "Guideline" -> {
                                    current = ConstraintSet.createConstraint(
                                        context, Xml.asAttributeSet(parser), false
                                    )
                                    current!!.layout.isGuideline = true
                                }
                                "Barrier" -> {
                                    current = ConstraintSet.createConstraint(
                                        context, Xml.asAttributeSet(parser), false
                                    )
                                    current!!.layout.helperType = 1
                                }
                                "PropertySet" -> {
                                    // PropertySet, Transform, Layout, Motion and custom attribute
                                    // tags need an open constraint. Outside one they throw a
                                    // RuntimeException with the line number, which the catch
                                    // clauses below do not handle.
                                    if (current == null) {
                                        throw RuntimeException(
                                            "XML parser error must be within a Constraint "
                                                + parser.getLineNumber()
                                        )
                                    }
                                    current!!.propertySet.fill(
                                        context,
                                        Xml.asAttributeSet(parser)
                                    )
                                }
                                "Transform" -> {
                                    if (current == null) {
                                        throw RuntimeException(
                                            "XML parser error must be within a Constraint "
                                                + parser.getLineNumber()
                                        )
                                    }
                                    current!!.transform.fill(
                                        context,
                                        Xml.asAttributeSet(parser)
                                    )
                                }
                                "Layout" -> {
                                    if (current == null) {
                                        throw RuntimeException(
                                            "XML parser error must be within a Constraint "
                                                + parser.getLineNumber()
                                        )
                                    }
                                    current!!.layout.fill(
                                        context,
                                        Xml.asAttributeSet(parser)
                                    )
                                }
                                "Motion" -> {
                                    if (current == null) {
                                        throw RuntimeException(
                                            "XML parser error must be within a Constraint "
                                                + parser.getLineNumber()
                                        )
                                    }
                                    current!!.motion.fill(
                                        context,
                                        Xml.asAttributeSet(parser)
                                    )
                                }
                                "CustomAttribute", "CustomMethod" -> {
                                    if (current == null) {
                                        throw RuntimeException(
                                            "XML parser error must be within a Constraint "
                                                + parser.getLineNumber()
                                        )
                                    }
                                    CustomAttributes.parse(context, parser, current!!.customAttributes)
                                }
                                else -> {
                                }
                            }
                        }
                        XmlPullParser.END_TAG -> {
                            // The end of the set tag exits the reading loop. End tags of
                            // constraint, constraintoverride and guideline store the open
                            // constraint under its viewId and clear it.
                            when (parser.getName().lowercase(Locale.ROOT)) {
                                "constraintset" -> break
                                "constraint", "constraintoverride", "guideline" -> {
                                    mConstraintSet.constraints.put(current!!.viewId, current)
                                    current = null
                                }
                            }
                        }
                    }
                    eventType = parser.next()
                }
            } catch (e: XmlPullParserException) {
                // After a parse or I/O error the partly filled set is still stored below under the
                // same id.
                Log.e("ConstraintSet", "Error parsing XML resource", e)
            } catch (e: IOException) {
                Log.e("ConstraintSet", "Error parsing XML resource", e)
            }
            (secondary as SparseArray<ConstraintSet>).put(id, mConstraintSet)
            // Only the first id attribute is used; the loop ends after a single parse and store.
            break
        }
    }

    override fun toString(): String {
        when (kind) {
            // Prints the nine strengths of primary followed by primary itself. Example: for an
            // instance from the GoalRow constructor, primary is null, so the result is "[ ] null".
            5 -> {
                val ab = StringBuilder()
                var s = "[ "
                if (primary != null) {
                    for (i in 0..8) s = "$s" + (primary as SolverVariable).strengths[i] + " "
                }
                ab.append("$s] ").append(primary as SolverVariable?)
                return ab.toString()
            }
            else -> return super.toString()
        }
    }

    fun checkMultiValue(key: ContentKey) {
        // The entry is removed before any check, so it is gone even when this method throws.
        val existingList: Any? = (secondary as MutableHashMap<Any?, Any?>).remove(key)
        if (existingList != null) {
            // A stored value that is not a GrowableObjectList throws a ClassCastException.
            if (existingList !is GrowableObjectList<*>) {
                throw ClassCastException()
            }

            val values: ObjectListBase<*> = existingList as ObjectListBase<*>
            val content = values.content
            // An empty list returns normally, having only been removed; a non-empty one throws
            // after its first element is read.
            if (values.size > 0) {
                content[0] as Any
                throw ClassCastException()
            }
        }
    }
}
