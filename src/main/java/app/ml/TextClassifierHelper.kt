/*
 * Holds four untyped slots (source, state, extra and target) whose meaning depends on which
 * constructor filled them, and each method casts them to the types its own role expects. The roles
 * include an adapter that forwards appcompat action-mode callbacks to a framework callback through
 * cached wrappers, a registry of weakly held resources, a dependency sorter, a range filter over
 * sorted nodes that delegates to a BasicFilter, a path visitor, a work-item sender, a Recaptcha
 * retry continuation and a glyph table builder. A method only works on an instance built for its
 * role; on other instances its casts throw ClassCastException or find null.
 */
package app.ml

import actionmode.ModeWrapper

import android.app.NotificationManager
import android.content.Context
import android.graphics.Typeface
import android.util.Log
import android.util.SparseArray
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem

import androidx.appcompat.view.menu.MenuItemWrapperICS
import androidx.appcompat.view.menu.MenuWrapperICS
import androidx.collection.ArrayMap
import androidx.collection.LongSparseArray
import androidx.collection.SimpleArrayMap
import androidx.core.internal.view.SupportMenu
import androidx.core.internal.view.SupportMenuItem

import app.core.DispatchWrapper
import app.dispatch.Dispatcher

import auth.RetryContinuation

import cache.CachedResource
import cache.ResourceListener
import cache.ResourceRef

import com.bumptech.glide.load.Key
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.internal.firebase_auth_api.zzadg
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.recaptcha.RecaptchaAction
import com.ixmerex.anti_phishing.AppController

import filters.ChangeAccumulator
import filters.ChildFilter
import filters.ChildSource

import glyphs.GlyphEntry
import glyphs.SymbolTree

import indexing.BasicFilter

import metadata.MetadataTable

import nodes.BlankNode
import nodes.ChildEntry
import nodes.EntryKey
import nodes.NodeOrdering
import nodes.SortedNode
import nodes.TreeNode

import paths.NodePath

import pathtree.PathEntry
import pathtree.PathTree
import pathtree.PathVisitor

import app.pool.ObjectPool

import query.RangeParams

import recaptcha.RecaptchaClientImpl

import runtime.Defaults
import runtime.SwitchRunnable
import runtime.ValueFactory

import threads.WorkerThreadFactory

import java.io.Serializable
import java.lang.ref.ReferenceQueue
import java.nio.ByteBuffer
import java.util.ArrayList
import java.util.Comparator
import java.util.HashMap
import java.util.HashSet
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ClosedSendChannelException
import kotlinx.coroutines.launch

import worker.DrainTask
import worker.WorkItem

class TextClassifierHelper : ChildFilter, Continuation<Any?, Any?>, androidx.appcompat.view.ActionMode.Callback, PathVisitor {

    /**
     * Depending on the role: a Context, the resource HashMap, the dependency edge map, the
     * NodeOrdering, the visitor's result list, the glyph CharArray or the RecaptchaAction.
     */
    @JvmField
    var source: Any? = null

    /**
     * Every value stored here except the word dictionary is also kept in [cache]. So the sequence
     * length (171) that TextDetector stores stays readable after SpamCheckJob stores the dictionary.
     */
    var state: Any? = null
        set(value) {
            field = value
            // An ArrayList, ReferenceQueue, Channel or ChildEntry is not a Map either, so it is
            // copied into cache as well.
            if (value !is Map<*, *>) cache = value
        }

    /**
     * The ML role's sequence length, or the notification role's logs repository (a [Dispatcher]).
     */
    @JvmField
    var cache: Any? = null

    /**
     * Depending on the role: the menu wrapper cache, the ResourceListener, the range end entry,
     * the pending-item counter, the tenant id or the Typeface.
     */
    @JvmField
    var extra: Any? = null

    /**
     * Depending on the role: the framework ActionMode.Callback, the inner BasicFilter, the
     * PathTree, the CoroutineScope, the RecaptchaClientImpl, the executor or the MetadataTable.
     */
    @JvmField
    var target: Any? = null

    /** The ML role's context, kept in source. */
    val context: Any?
        get() = source

    /** The notification role's helper (a [DispatchWrapper]), or the ML role's pending DetectCallback; kept in target. */
    val callback: Any?
        get() = target

    constructor(target: Any?, source: Serializable?, state: Comparable<*>?, extra: Comparable<*>?) {
        this.target = target
        this.source = source
        // Assigned through the setter, so a non-Map state is also copied into cache.
        this.state = state
        this.extra = extra
    }

    @Synchronized
    fun activate(key: Key, resource: CachedResource) {
        // The weak reference is tied to the ReferenceQueue in state, so the collector can enqueue
        // it once the resource becomes unreachable.
        val ref = ResourceRef(key, resource, state as ReferenceQueue<Any?>)
        val previous = (source as HashMap<Any?, Any?>).put(key, ref) as ResourceRef?
        if (previous != null) {
            // A replaced entry is detached: its resource is dropped and its referent cleared, so
            // it no longer stands for the key.
            previous.resource = null
            previous.clear()
        }
    }

    override fun onPrepareActionMode(mode: androidx.appcompat.view.ActionMode, menuModel: Menu): Boolean {
        val wrapper = wrapperFor(mode)
        // Menu wrappers are cached per menu model, so repeated prepare and create calls hand the
        // delegate the same wrapper object.
        val menus = extra as SimpleArrayMap<Any?, Any?>
        var menu = menus.get(menuModel) as Menu?
        if (menu == null) {
            menu = MenuWrapperICS(source as Context, menuModel as SupportMenu)
            menus.put(menuModel, menu)
        }
        return (target as ActionMode.Callback).onPrepareActionMode(wrapper, menu)
    }

    override fun onActionItemClicked(mode: androidx.appcompat.view.ActionMode, item: MenuItem): Boolean {
        val wrapper = wrapperFor(mode)
        // Unlike menus, item wrappers are not cached; each click gets a new one.
        val itemAdapter = MenuItemWrapperICS(source as Context, item as SupportMenuItem)
        return (target as ActionMode.Callback).onActionItemClicked(wrapper, itemAdapter)
    }

    override fun onCreateActionMode(mode: androidx.appcompat.view.ActionMode, menuModel: Menu): Boolean {
        val wrapper = wrapperFor(mode)
        val menus = extra as SimpleArrayMap<Any?, Any?>
        var menu = menus.get(menuModel) as Menu?
        if (menu == null) {
            menu = MenuWrapperICS(source as Context, menuModel as SupportMenu)
            menus.put(menuModel, menu)
        }
        return (target as ActionMode.Callback).onCreateActionMode(wrapper, menu)
    }

    override fun onDestroyActionMode(mode: androidx.appcompat.view.ActionMode) {
        val wrapper = wrapperFor(mode)
        (target as ActionMode.Callback).onDestroyActionMode(wrapper)
    }

    fun cleanupReference(ref: ResourceRef) {
        // The block's value is the still-held resource; the early returns leave the whole method,
        // so no listener is notified.
        val data = synchronized(this) {
            (source as HashMap<Any?, Any?>).remove(ref.key)
            if (!ref.cacheable) {
                return
            }
            ref.resource ?: return
        }
        // Built and reported outside the lock, so the listener runs without holding this object's
        // monitor.
        val resource = CachedResource(data, true, false, ref.key, extra as ResourceListener)
        (extra as ResourceListener).onReleased(ref.key, resource)
    }

    // Depth-first topological ordering; a node met again while still being visited means a cycle
    fun collectDependencies(node: Any?, sorted: ArrayList<Any?>, visiting: HashSet<Any?>) {
        // Nodes that are already placed are skipped, so a dependency shared by several nodes is
        // listed only once.
        if (sorted.contains(node)) {
            return
        }
        if (visiting.contains(node)) {
            throw RuntimeException("This graph contains cyclic dependencies")
        }
        visiting.add(node)
        // A node with no entry in the edge map is a leaf.
        val edges = (source as SimpleArrayMap<Any?, Any?>).get(node) as ArrayList<*>?
        if (edges != null) {
            val size = edges.size
            for (i in 0 until size) {
                collectDependencies(edges[i], sorted, visiting)
            }
        }
        visiting.remove(node)
        // A node is appended only after all its dependencies, so with edges A to B and B to C the
        // list ends as C, B, A.
        sorted.add(node)
    }

    fun wrapperFor(mode: androidx.appcompat.view.ActionMode): ModeWrapper {
        // The search compares modes by identity and skips null slots; an unknown mode gets a new
        // wrapper appended to the list.
        val wrappers = state as ArrayList<Any?>
        val size = wrappers.size
        for (i in 0 until size) {
            val wrapper = wrappers[i] as ModeWrapper?
            if (wrapper != null && wrapper.mode === mode) {
                return wrapper
            }
        }
        val wrapper = ModeWrapper(source as Context, mode)
        wrappers.add(wrapper)
        return wrapper
    }

    override fun filterFull(oldSnap: SortedNode, newSnap: SortedNode, accumulator: ChangeAccumulator?): SortedNode {
        var filtered: SortedNode
        // A blank snapshot yields an empty node that keeps this filter's ordering.
        if (newSnap.node.isBlank()) {
            filtered = SortedNode(BlankNode.EMPTY, source as NodeOrdering)
        } else {
            // Priority is dropped, then each child outside the range is replaced by an empty node;
            // with range b to d and children a, c and e only c stays.
            filtered = SortedNode(newSnap.node.withPriority(BlankNode.EMPTY), newSnap.ordering, newSnap.sortedChildren)
            for (entry in newSnap) {
                if (!matches(entry)) {
                    filtered = filtered.updateChild(entry.key, BlankNode.EMPTY)
                }
            }
        }
        (target as BasicFilter).filterFull(oldSnap, filtered, accumulator)
        // The inner filter is run for its effect on the accumulator, but the snapshot filtered
        // here is what gets returned.
        return filtered
    }

    override fun innerFilter(): BasicFilter {
        return target as BasicFilter
    }

    override fun filtersNodes(): Boolean {
        return true
    }

    override fun ordering(): NodeOrdering {
        return source as NodeOrdering
    }

    override fun updatePriority(snap: SortedNode, priority: TreeNode): SortedNode {
        // Priority changes are ignored, so the snapshot comes back unchanged.
        return snap
    }

    // True when the entry lies between the start and end bounds, both inclusive
    fun matches(entry: ChildEntry): Boolean {
        val ordering: Comparator<ChildEntry> = source as NodeOrdering
        // With start b and end d under key order, c passes both comparisons, while e fails the
        // second one.
        return ordering.compare(state as ChildEntry, entry) <= 0 && ordering.compare(entry, extra as ChildEntry) <= 0
    }

    override fun visitPath(path: NodePath, value: Any?, accumulator: Any?): Any? {
        // Only paths for which the PathTree has no value are collected.
        if ((target as PathTree).valueAt(path) == null) {
            // The entry pairs the path appended to the base path in state with the tree node's
            // child at that path.
            val entry = PathEntry((state as NodePath).child(path), (extra as TreeNode).childAt(path))
            (source as ArrayList<Any?>).add(entry)
        }
        // Always returns null, so the accumulator is not carried between visits.
        return null
    }

    fun send(item: WorkItem) {
        // trySend does not suspend; it fails right away when the channel is closed or has no room.
        val outcome = (state as Channel<Any?>).trySend(item)
        if (outcome.isClosed) {
            val cause = outcome.exceptionOrNull()
            // A closed channel rethrows its close cause, or a ClosedSendChannelException when it
            // was closed without one.
            throw cause ?: ClosedSendChannelException("Channel was closed normally")
        }
        if (outcome.isFailure) {
            // Reached when the send failed on a channel that is still open.
            throw IllegalStateException("Check failed.")
        }
        // Only the first pending item starts the drain job
        if ((extra as AtomicInteger).getAndIncrement() == 0) {
            (target as CoroutineScope).launch(block = DrainTask(this, null))
        }
    }

    override fun updateChild(
        snap: SortedNode,
        key: EntryKey,
        newChild: TreeNode,
        affectedPath: NodePath,
        childSource: ChildSource,
        accumulator: ChangeAccumulator
    ): SortedNode {
        // A child outside the range is passed on as an empty node, so the inner filter drops it
        // instead of storing it.
        val child: TreeNode = if (!matches(ChildEntry(key, newChild))) BlankNode.EMPTY else newChild
        return (target as BasicFilter).updateChild(snap, key, child, affectedPath, childSource, accumulator)
    }

    @Throws(Exception::class)
    override fun then(task: Task<Any?>): Any? {
        // A successful task is returned unchanged, and so is a failed task whose exception
        // zzadg.zzc does not accept.
        var current: Task<*> = task
        if (!task.isSuccessful) {
            val exception = task.exception
            // A failed task must carry an exception; otherwise checkNotNull throws.
            Preconditions.checkNotNull(exception)
            if (zzadg.zzc(exception)) {
                // Level 4 is Log.INFO.
                val loggable = Log.isLoggable("RecaptchaCallWrapper", 4)
                val tenantId = extra as String?
                if (loggable) {
                    Log.i(
                        "RecaptchaCallWrapper",
                        "Invalid token - Refreshing Recaptcha Enterprise config and fetching new token for tenant "
                                + tenantId
                    )
                }
                val recaptchaAction = source as RecaptchaAction?
                current = (target as RecaptchaClientImpl).refreshAndRetryWithNewToken(tenantId, true, recaptchaAction)
                    .continueWithTask(state as RetryContinuation)
            }
        }
        return current
    }

    constructor(tenantId: String?, recaptchaClientImpl: RecaptchaClientImpl, recaptchaAction: RecaptchaAction?, continuation: RetryContinuation) {
        this.extra = tenantId
        this.target = recaptchaClientImpl
        source = recaptchaAction
        state = continuation
    }

    /**
     * Used by the action-mode and ML roles; the other slots stay null until callers set them.
     */
    constructor(context: Context) {
        source = context
    }

    constructor(kind: Int) {
        when (kind) {
            // The edge map and the list and set slots match the inputs collectDependencies works
            // with.
            2 -> {
                target = ObjectPool<Any>(10)
                source = SimpleArrayMap<Any?, Any?>(0)
                state = ArrayList<Any?>()
                extra = HashSet<Any?>()
            }
            5 -> {
                target = ArrayMap<Any?, Any?>(0)
                source = SparseArray<Any?>()
                state = LongSparseArray<Any?>()
                extra = ArrayMap<Any?, Any?>(0)
            }
            9 -> {
                val defaults = Defaults.INSTANCE
                source = ValueFactory.create()
                state = ValueFactory.create()
                extra = ValueFactory.create()
                target = defaults
            }
            12 -> {
                // The executor's single thread is started inside the constructor and is given this
                // instance before construction ends.
                val executor: Executor = Executors.newSingleThreadExecutor(WorkerThreadFactory(2))
                source = HashMap<Any?, Any?>()
                state = ReferenceQueue<Any?>()
                target = executor
                executor.execute(SwitchRunnable(this, 20))
            }
            else -> {
                val context = com.bumptech.glide.AppContextHolder.getAppContext()
                source = context
                // The logs repository; the state setter also keeps it in cache for UrlResultHandler.
                state = Dispatcher(AppController.instance)
                extra = ""
                // "notification" is the key behind Context.NOTIFICATION_SERVICE.
                val systemService = context.getSystemService("notification")
                val manager = systemService as NotificationManager
                target = DispatchWrapper(context, manager)
                println("Check application here...")
            }
        }
    }

    constructor(params: RangeParams) {
        val ordering = params.ordering
        // The inner filter gets the same ordering that matches uses for its comparisons.
        target = BasicFilter(ordering, 5)
        source = ordering
        val start: ChildEntry
        if (params.hasStart()) {
            if (!params.hasStart()) {
                throw IllegalArgumentException("Cannot get index start name if start has not been set")
            }
            var startKey = params.startKey
            if (startKey == null) {
                // A start value without a key uses the smallest key, so no entry with that value
                // is cut off by its key.
                startKey = EntryKey.MIN
            }
            val startOrdering = params.ordering
            if (!params.hasStart()) {
                throw IllegalArgumentException("Cannot get index start value if start has not been set")
            }
            start = startOrdering.entryFor(startKey, params.startValue)
        } else {
            // With no start bound, the range begins at the first possible entry.
            start = ChildEntry.FIRST
        }
        state = start
        val end: ChildEntry
        if (params.hasEnd()) {
            if (!params.hasEnd()) {
                throw IllegalArgumentException("Cannot get index end name if start has not been set")
            }
            var endKey = params.endKey
            if (endKey == null) {
                // An end value without a key uses the largest key, so every entry with that value
                // stays inside the range.
                endKey = EntryKey.MAX
            }
            val endOrdering = params.ordering
            if (!params.hasEnd()) {
                throw IllegalArgumentException("Cannot get index end value if start has not been set")
            }
            end = endOrdering.entryFor(endKey, params.endValue)
        } else {
            // With no end bound, the range runs to the ordering's maximum entry.
            end = params.ordering.maxEntry()
        }
        this.extra = end
    }

    constructor(typeface: Typeface, metadata: MetadataTable) {
        this.extra = typeface
        this.target = metadata
        state = SymbolTree(1024)
        // Length of the entry vector stored at field slot 6
        val listOffset = metadata.offset(6)
        val count: Int
        if (listOffset != 0) {
            // The int stored at the field position is a relative offset to the vector, whose first
            // int is its length; a missing field gives 0 entries.
            val fieldPosition = listOffset + metadata.position
            val vectorPosition = (metadata.buffer as ByteBuffer).getInt(fieldPosition) + fieldPosition
            count = (metadata.buffer as ByteBuffer).getInt(vectorPosition)
        } else {
            count = 0
        }
        // Two chars per entry leave room for a surrogate pair, since each codepoint is written at
        // index times two.
        source = CharArray(count * 2)
        val entriesOffset = metadata.offset(6)
        val entryCount: Int
        if (entriesOffset != 0) {
            val fieldPosition = entriesOffset + metadata.position
            val vectorPosition = (metadata.buffer as ByteBuffer).getInt(fieldPosition) + fieldPosition
            entryCount = (metadata.buffer as ByteBuffer).getInt(vectorPosition)
        } else {
            entryCount = 0
        }
        for (index in 0 until entryCount) {
            val entry = GlyphEntry(this, index)
            val table = entry.table()
            val codepointOffset = table.offset(4)
            // A missing codepoint field gives 0.
            val codepoint = if (codepointOffset != 0) (table.buffer as ByteBuffer).getInt(codepointOffset + table.position) else 0
            val charIndex = index * 2
            // A supplementary codepoint such as U+1F600 fills both chars of the slot; one from the
            // basic plane fills only the first and leaves the second as zero.
            Character.toChars(codepoint, source as CharArray, charIndex)
            // An entry of length 0 throws IllegalArgumentException before it reaches the tree.
            androidx.core.util.Preconditions.checkArgument(entry.length() > 0, "invalid metadata codepoint length")
            val lastIndex = entry.length() - 1
            (state as SymbolTree).put(entry, 0, lastIndex)
        }
    }

    /**
     * Leaves every slot null.
     */
    constructor()

    companion object {

        @JvmField
        var instance: TextClassifierHelper? = null
    }
}
