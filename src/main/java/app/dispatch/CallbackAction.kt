/*
 * Packs many one-argument callbacks into one class: invoke switches on kind, casts target and the
 * argument to the types that branch expects, and returns Unit, a new object, a string or a
 * Boolean. A target or argument of the wrong type fails at the cast with ClassCastException.
 * Branches 3 and 4 share SnapshotGlobals and touch it only under its lock. Font loading in branch
 * 17 holds the resolver cache's lock for the lookups but not for the load itself.
 */
package app.dispatch

import android.content.res.Configuration
import android.view.View

import appmodules.CacheModule
import appmodules.DomainModule
import appmodules.NetworkModule
import appmodules.PresentationModule
import appmodules.UiModule

import backstack.NavEntry

import callback.DrawCallback

import canvas.DrawTarget

import channel.SignalChannel

import collection.ElementList
import collection.ElementSet
import collection.ReadCounts

import com.google.android.gms.tasks.CancellationTokenSource
import com.google.firebase.storage.FileDownloadTask
import com.ixmerex.anti_phishing.AppController

import coroutine.Resumable

import draw.RenderScope

import app.filter.FilterRuleLoader

import graphics.CanvasScope
import graphics.CanvasTransformation

import input.EventHandler

import layer.RenderLayer

import lru.LruStore

import navigation.EntryAction
import navigation.EntryHost

import node.InputEvent

import org.koin.android.ext.koin.androidContext
import org.koin.core.KoinApplication

import platform.DetachHandle
import platform.GlobalFlags
import platform.LayerOwner
import platform.ViewHost

import runtime.EffectScope
import runtime.IndexedCallback
import runtime.ObservedState
import runtime.ValueHolder
import runtime.ValueObserver

import snapshot.IdSet
import snapshot.ReadOnlyCopy
import snapshot.SnapshotGlobals
import snapshot.StateObserver
import snapshot.TrackedSnapshot

import store.FileStore
import store.FinalState

import sync.LockObject

import tasks.CompletionTarget

import text.FontRequest
import text.FontResolver
import text.FontResult

import view.ViewValues

import java.io.File

// Function1 whose behaviour is chosen by kind.
class CallbackAction : Function1<Any?, Any?> {
    /**
     * Selects the branch of invoke; values above 20 and negative values fall to the final branch.
     */
    @JvmField
    val kind: Int
    /**
     * Read with a different type by each branch, so it must match what kind expects.
     */
    @JvmField
    val target: Any?

    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    /**
     * Used for wrapping a function that branch 4 calls to create a TrackedSnapshot.
     */
    constructor(function: Function1<*, *>) {
        this.kind = 4
        this.target = function
    }

    // Returns a cached font when it may be reused, else loads it and caches a cacheable result.
    private fun loadFont(input: Any?): Any? {
        val request = input as FontRequest
        // The cache key copies the request but leaves its first field null, so requests differing
        // only in that field share one entry.
        val key = FontRequest(null, request.weight, request.style, request.synthesis, request.cacheKey)
        val resolver = target as FontResolver
        val cache = resolver.cache
        val loader = IndexedCallback(15, resolver, key)
        synchronized(cache.lock as LockObject) {
            // A stored result that is not cacheable is dropped, and the font is loaded again
            // below.
            val cached = (cache.entries as LruStore).get(key) as FontResult?
            if (cached != null) {
                if (cached.cacheable) {
                    return cached.value
                }
                (cache.entries as LruStore).remove(key)
            }
        }
        // The load runs outside the lock, so other lookups are not blocked during it; any
        // exception is rethrown wrapped in IllegalStateException.
        val result = try {
            loader.invoke(IndexedCallback(16, cache, key)) as FontResult
        } catch (e: Exception) {
            throw IllegalStateException("Could not load font", e)
        }
        synchronized(cache.lock as LockObject) {
            // Another thread may have stored a result while this one loaded; that entry is kept,
            // yet this call still returns its own result.
            if ((cache.entries as LruStore).get(key) == null && result.cacheable) {
                (cache.entries as LruStore).put(key, result)
            }
        }
        return result.value
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?): Any? {
        return when (kind) {
            // Gives Koin the Android context, then registers the five modules in a fixed order.
            0 -> (target as AppController).let {
                value as KoinApplication
                value.androidContext(it)
                value.modules(UiModule.module)
                value.modules(NetworkModule.module)
                value.modules(CacheModule.module)
                value.modules(DomainModule.module)
                value.modules(PresentationModule.module)
                Unit
            }
            1 -> {
                (target as ValueObserver as ObservedState).onValue(value)
                Unit
            }
            2 -> {
                // Builds a new EntryAction of type 0 for this host and entry; nothing runs here.
                value as NavEntry
                target as EntryHost
                EntryAction(0, target, value)
            }
            3 -> {
                value as IdSet
                // Post-increment hands out the old value: with nextId 7, the copy gets id 7 and
                // nextId becomes 8.
                val id = synchronized(SnapshotGlobals.lock) {
                    SnapshotGlobals.nextId++
                }
                ReadOnlyCopy(
                    id,
                    value,
                    target as Function1<Any?, Unit>,
                )
            }
            4 -> {
                value as IdSet
                target as Function1<IdSet, Any?>
                // Creates the snapshot via the wrapped function, then marks its id as open so it
                // counts among open snapshots.
                value
                    .let { target.invoke(it) as TrackedSnapshot }
                    .also {
                        synchronized(SnapshotGlobals.lock) {
                            SnapshotGlobals.openIds = SnapshotGlobals.openIds.withId(it.snapshotId())
                        }
                    }
            }
            5 -> {
                target as StateObserver
                synchronized(target.lock) {
                    // Throws NullPointerException if no map or scope is current.
                    val observer = target.currentMap!!
                    val root = observer.currentScope!!
                    val source = observer.currentToken
                    // ReadCounts are created lazily on the first read in a scope and stored in
                    // scopeReads under the root, so later reads reuse them.
                    val reads =
                        observer.currentReads ?:
                            ReadCounts().also {
                                with(observer) {
                                    currentReads = it
                                    scopeReads.put(
                                        root,
                                        it,
                                    )
                                }
                            }
                    observer.recordRead(value, source, root, reads)
                }
                Unit
            }
            6 -> {
                value as FileDownloadTask.TaskSnapshot
                print("Filter has been created from storage $value")
                // Runs after the storage download has finished, reading the file held in target.
                FilterRuleLoader.parseFilter(target as File)
                Unit
            }
            7 -> {
                value as Map.Entry<*, *>
                target as Collection<Any?>
                // Collection plus returns a new list; target itself is not changed.
                target + ViewValues.of(value.value as View)
            }
            8 -> {
                value as CanvasScope
                target as ArrayList<CanvasTransformation>
                // Transformations are applied in list order, each on the same scope.
                for (index in 0 until target.size) {
                    CanvasScope.applyTransformation(value, target[index])
                }
                Unit
            }
            9 -> {
                value as InputEvent
                target as EventHandler
                target.handle(value)
                // Always reports the event as handled.
                true
            }
            10 -> {
                value as Throwable?
                target as FileStore
                if (value != null) {
                    // compareAndSet from null keeps only the first error recorded; later ones are
                    // ignored.
                    target.state.compareAndSet(null, FinalState(value))
                }
                // The file leaves the active set whether or not an error occurred.
                synchronized(FileStore.activeFilesLock) {
                    FileStore
                        .activeFiles
                        .remove(
                            target
                                .file()
                                .absolutePath,
                        )
                }
                Unit
            }
            11 -> {
                value as Configuration
                (target as ValueHolder).setValue(Configuration(value))
                Unit
            }
            12 -> {
                value as EffectScope
                // The scope argument is not used; a new handle is made for the host.
                DetachHandle(target as ViewHost)
            }
            13 -> {
                target as SignalChannel
                // Signals only when the flag flips from false to true, so calls while it stays set
                // send nothing.
                if (GlobalFlags.scheduled.compareAndSet(
                        false,
                        true,
                    )
                ) {
                    target.signal(Unit)
                }
                Unit
            }
            14 -> {
                value as RenderScope
                target as LayerOwner
                val face = value.context().canvas()
                // Does nothing when no draw block is set; otherwise draws into the current canvas
                // and layer.
                target.drawBlock?.invoke(
                    face,
                    value
                        .context()
                        .layer as RenderLayer,
                )
                Unit
            }
            15 -> {
                value as DrawTarget
                target as DrawCallback
                // The second argument is always null here.
                target.invoke(
                    value,
                    null,
                )
                Unit
            }
            16 -> {
                value as Throwable?
                target as Resumable
                // Resumes with success whatever Throwable is passed.
                target.resumeWith(Result.success(Unit))
                Unit
            }
            17 -> loadFont(value)
            18 -> {
                target as ElementList
                // A collection that holds itself prints that element as a marker instead of
                // formatting itself again.
                if (value === target) "(this)" else value.toString()
            }
            19 -> {
                target as ElementSet
                if (value === target) "(this)" else value.toString()
            }
            20 -> {
                value as Throwable?
                target as CompletionTarget
                target.finish()
                Unit
            }
            else -> {
                // Default branch: cancels the token source.
                value as Throwable?
                target as CancellationTokenSource
                target.cancel()
                Unit
            }
        }
    }
}
