/*
 * Builds objects or runs side effects chosen by an integer kind, all behind one no-argument
 * function so that each call site can pass a plain lambda. The when expression in invoke is the
 * only dispatch point. The kind and target are fixed at construction and read again on every call,
 * so one instance yields a fresh result per invoke for builder kinds. The branches cover billing
 * setup, navigation controller creation and state restore, classpath and jar root discovery
 * through a zip central-directory reader, snapshot observer dispatch, layout placement passes,
 * DataStore file checks, and input-method helpers. A few kinds only cast the target and return a
 * constant.
 */
package app.dispatch

import android.content.Context
import android.database.sqlite.SQLiteOpenHelper
import android.os.Build
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.BaseInputConnection
import android.view.inputmethod.InputMethodManager

import androidx.lifecycle.ViewModelStoreOwner
import androidx.navigation.NavController
import androidx.navigation.NavDeepLink
import androidx.navigation.NavInflater
import androidx.navigation.fragment.NavHostFragment

import app.billing.BillingManager
import app.callback.BillingCallback
import navigation.NavControllerViewModelLookup
import database.DatabaseConfig
import database.DatabaseHelper
import database.DatabaseRef
import zipfs.ZipFileSystem
import geometry.ManualTimeSource
import graphics.DataStoreUpdate
import inputs.InputHolder
import layout.ComposeHost
import layout.ComposeNode
import layout.LayoutNodeHolder
import layout.NodeMeasurer
import app.livedata.NavBackStackListener
import app.livedata.NavFragmentNavigatorListener
import app.livedata.NavStateSaver
import navigation.NavBackStackEntryState
import navigation.NavGraphResolver
import navigation.NavHostController
import records.EocdRecord
import app.state.FileProvider
import app.state.IndexedPair
import runtime.ListViewHolder
import app.state.Recomposer
import app.state.RecomposerState
import app.state.SparseEntry
import scatter.ArrayMap
import scatter.IndexedList
import snapshots.SnapshotLoop
import snapshots.SnapshotObserver
import stores.DataStoreFile
import stores.StoreHandle
import suppliers.Supplier
import app.core.UrlLogTask
import textinput.InputConnectionHolder
import ui.UiElement
import vectors.ImmutableMap
import wrappers.StoreHandleWrapper
import zipfs.ZipEntryInfo
import zipfs.ZipPath
import zipfs.ZipPredicate
import zipfs.ZipReader

import com.ixmerex.anti_phishing.AppController
import com.ixmerex.anti_phishing.R
import com.ixmerex.anti_phishing.fragments.ActivationFragment
import com.ixmerex.anti_phishing.fragments.ChatBotFragment

import kotlin.jvm.internal.Lambda
import kotlin.time.AbstractLongTimeSource

import java.io.File
import java.io.IOException
import java.net.URI
import java.net.URL
import java.util.concurrent.CancellationException

import okio.FileSystem
import okio.Path.Companion.toPath
import okio.buffer

/**
 * One Function0 whose behaviour is picked by kind. Each branch casts target to the type it needs,
 * so a mismatched target throws ClassCastException, and any kind outside 0..28 treats target as a
 * Supplier.
 * Kinds 1 and 16 (library internals no caller creates) are left out and fall through to that
 * branch too.
 */
class SwitchLambda(
    val target: Any?,
    val kind: Int
) : Lambda<Any?>(0), Function0<Any?> {

    /**
     * Secondary form that takes kind before target and forwards both to the primary constructor,
     * so both orders of the same pair give the same behaviour.
     */
    constructor(kind: Int, target: Any?, extra: Any?) : this(target, kind)

    /**
     * Returns whatever the selected branch yields: a new object, the target itself, a Long, or
     * Unit for side-effect kinds. No state is kept between calls apart from what the branches
     * write into their targets.
     */
    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                val owner = target as AppController
                // Uses the AppController as the billing context and pairs it with a
                // BillingCallback built on the same owner with kind 2.
                BillingManager(
                    context = owner,
                    callback = BillingCallback(owner, 2),
                )
            }
            2 -> {
                throw NullPointerException()
            }
            3 -> {
                // Groups the holder's entries into a map so that entries sharing a key end up
                // together.
                val holder = target as ListViewHolder
                val map = ArrayMap<Any, Any>(holder.entries.size)
                val iterator = holder.entries.iterator()
                while (iterator.hasNext()) {
                    val sparse = iterator.next() as SparseEntry
                    val value = sparse.tag
                    val index: Int = sparse.key
                    // The key is the pair (index, tag) when the tag is non-null, otherwise the
                    // bare index. Two entries with index 5 and no tag therefore share key 5, while
                    // a tagged entry with index 5 gets a separate key.
                    var key: Any? = null
                    if (value != null) {
                        key = IndexedPair(index, value)
                    }
                    if (key == null) {
                        key = index
                    }
                    // a negative slot means the key is absent; its complement is the insert position
                    val existed = map.findSlot(key)
                    // When findSlot returns -3, the key is missing and existing stays null. A
                    // non-negative slot reads the value already stored there.
                    val existing = if (existed < 0) null else map.values[existed]
                    // The first hit stores the entry itself. A second hit wraps both entries in a
                    // new IndexedList of capacity 2. Later hits append to that list, so a value is
                    // either one SparseEntry or an IndexedList of them.
                    val newValue = if (existing != null) {
                        if (existing is IndexedList) {
                            existing.add(sparse)
                            existing
                        } else {
                            val group = IndexedList(2)
                            group.add(existing)
                            group.add(sparse)
                            group
                        }
                    } else sparse

                    if (existed < 0) {
                        // The complement of the negative slot is the insert position, so -3
                        // becomes slot 2, where both key and value are written.
                        val slot = existed.inv()
                        map.keys[slot] = key
                        map.values[slot] = newValue
                    } else {
                        map.values[existed] = newValue
                    }
                }
                // Wraps the filled map so callers receive it as an ImmutableMap.
                ImmutableMap(map)
            }
            4 -> {
                // Hands the next frame-clock awaiter a resume signal, but only while the
                // recomposer is still running.
                val recomposer = target as Recomposer
                synchronized(recomposer.stateLock) {
                    // The awaiter is fetched under stateLock before the state check, so both reads
                    // see one consistent state.
                    val waiting = recomposer.nextAwaiter()
                    val state = recomposer.stateFlow.value as RecomposerState
                    val shutdown = RecomposerState.ShuttingDown
                    // Any state ordered at or before ShuttingDown aborts with a
                    // CancellationException whose cause is the recomposer's close cause.
                    if (state.compareTo(shutdown) <= 0) {
                        val cause = recomposer.closeCause
                        throw CancellationException("Recomposer shutdown; frame clock awaiter will never resume")
                            .initCause(cause) as Throwable
                    }
                    waiting
                }?.resumeWith(Result.success(Unit))
                Unit
            }
            5 -> {
                val controller = target as NavController
                // Builds a NavInflater from the controller's own context and navigator provider.
                NavInflater(controller.context, controller.navigatorProvider)
            }
            6 -> {
                // The target string is passed directly to NavDeepLink as its URI pattern.
                NavDeepLink(target as String)
            }
            7 -> {
                // Creates and wires the NavHostController for a NavHostFragment. It runs in this
                // order: lifecycle, view-model store, navigators, saved state, graph.
                val fragment = target as NavHostFragment
                // A fragment that is not yet attached has no context, so creation fails here
                // instead of later.
                val context = fragment.context
                    ?: throw IllegalStateException("NavController cannot be created before the fragment is attached")
                val controller = NavHostController(context)
                // Moves the controller's lifecycle observer from any earlier owner to this
                // fragment, so only one lifecycle drives it.
                if (fragment != controller.lifecycleOwner) {
                    val observer = controller.lifecycleObserver
                    controller.lifecycleOwner?.lifecycle?.removeObserver(observer)
                    controller.lifecycleOwner = fragment
                    fragment.lifecycle.addObserver(observer)
                }
                val viewModelStore = fragment.viewModelStore
                // The view model may only be swapped while the back queue is empty. Once a graph
                // has pushed entries, a different store throws.
                if (controller.viewModel != NavControllerViewModelLookup.of(viewModelStore)) {
                    if (!controller.backQueue.isEmpty()) {
                        throw IllegalStateException("ViewModelStore should be set before setGraph call")
                    }
                    controller.viewModel = NavControllerViewModelLookup.of(viewModelStore)
                }
                val navigatorProvider = controller.navigatorProvider
                val ctx = fragment.requireContext()
                val childFragmentManager = fragment.childFragmentManager
                navigatorProvider.addNavigator(NavBackStackListener(ctx, childFragmentManager))
                val fragmentContext = fragment.requireContext()
                val fragmentManager = fragment.childFragmentManager
                val frameId = fragment.getId()
                var realContainerId = frameId
                // A fragment id of 0 or NO_ID cannot name a container, so fragment transactions
                // fall back to nav_host_fragment_container.
                if (frameId == 0 || frameId == View.NO_ID) realContainerId = R.id.nav_host_fragment_container
                controller.navigatorProvider.addNavigator(NavFragmentNavigatorListener(fragmentContext, fragmentManager, realContainerId))
                // Restoring state consumes the bundle, so a second consume for the same key
                // returns null. The class loader is set before any parcelables are read.
                val fragmentSavedBundle = fragment.savedStateRegistry.consumeRestoredStateForKey("android-support-nav:fragment:navControllerState")
                if (fragmentSavedBundle != null) {
                    fragmentSavedBundle.setClassLoader(context.getClassLoader())
                    controller.navigatorStateToRestore = fragmentSavedBundle.getBundle("android-support-nav:controller:navigatorState")
                    controller.backStackToRestore = fragmentSavedBundle.getParcelableArray("android-support-nav:controller:backStack")
                    var backStackEntriesMap = controller.backStackStates
                    // Saved back stacks replace any states already held, because the map is
                    // cleared first.
                    backStackEntriesMap.clear()

                    val backStackDestIds = fragmentSavedBundle.getIntArray("android-support-nav:controller:backStackDestIds")
                    val backStackIds = fragmentSavedBundle.getStringArrayList("android-support-nav:controller:backStackIds")
                    // Destination ids and back-stack ids are paired by position: destIds[i] maps
                    // to ids[i]. If either array is missing, no pairs are restored.
                    if (backStackDestIds != null && backStackIds != null) {
                        for (index in backStackDestIds.indices) {
                            controller.backStackMap[backStackDestIds[index]] = backStackIds[index]
                        }
                    }

                    val backStackArgSizes = fragmentSavedBundle.getStringArrayList("android-support-nav:controller:backStackStates")
                    if (backStackArgSizes != null) {
                        // Each listed id names its own parcelable array under the backStackStates
                        // key plus ":" plus the id. Entries keep their saved order in the deque.
                        for (uniqueId in backStackArgSizes) {
                            val parcelledArray = fragmentSavedBundle.getParcelableArray("android-support-nav:controller:backStackStates:" + uniqueId)
                            if (parcelledArray != null) {
                                val states: ArrayDeque<NavBackStackEntryState> = ArrayDeque(parcelledArray.size)
                                for (i in parcelledArray.indices) {
                                    states.addLast(parcelledArray[i] as NavBackStackEntryState)
                                }
                                backStackEntriesMap[uniqueId] = states
                            }
                        }
                    }
                    controller.deepLinkHandled = fragmentSavedBundle.getBoolean("android-support-nav:controller:deepLinkHandled")
                }
                // Registers providers so the controller state and the graph id are saved again on
                // the next state save.
                fragment.savedStateRegistry.registerSavedStateProvider("android-support-nav:fragment:navControllerState", NavStateSaver(controller, 0))
                val graphIdBundle = fragment.savedStateRegistry.consumeRestoredStateForKey("android-support-nav:fragment:graphId")
                if (graphIdBundle != null) {
                    // A restored graph id overrides the value already on the fragment.
                    fragment.graphId = graphIdBundle.getInt("android-support-nav:fragment:graphId")
                }
                fragment.savedStateRegistry.registerSavedStateProvider("android-support-nav:fragment:graphId", NavStateSaver(fragment, 1))
                val graphId = fragment.graphId
                val graphResolver = controller.graphResolver
                // A non-zero graph id is resolved and set with no start arguments. Otherwise the
                // id and start-destination args come from the fragment arguments, and an id of 0
                // there leaves the controller without a graph.
                if (graphId != 0) {
                    controller.setGraph((graphResolver.value as NavGraphResolver).resolve(graphId), null)
                } else {
                    val arguments = fragment.getArguments()
                    val startId = if (arguments != null) arguments.getInt("android-support-nav:fragment:graphId") else 0
                    val bundle = if (arguments != null) arguments.getBundle("android-support-nav:fragment:startDestinationArgs") else null
                    if (startId != 0) {
                        controller.setGraph((graphResolver.value as NavGraphResolver).resolve(startId), bundle)
                    }
                }
                controller
            }
            8 -> {
                // Collects filesystem roots for the class loader: plain directories first, then
                // jar archives opened as zip filesystems.
                val loader = target as ClassLoader
                val roots = loader.getResources("").toList().mapNotNull { url: URL? ->
                    if (url!!.getProtocol() != "file") {
                        return@mapNotNull null
                    }
                    val rawPath = java.io.File(url.toURI()).toString()
                    FileSystem.SYSTEM to rawPath.toPath(false)
                }

                val zipRoots = loader.getResources("META-INF/MANIFEST.MF").toList().mapNotNull { manifestUrl: URL? ->
                    val pathStr = manifestUrl.toString()
                    // Only manifests inside jar:file: URLs are kept, and a URL without "!" is
                    // dropped.
                    if (!pathStr.startsWith("jar:file:")) {
                        return@mapNotNull null
                    }
                    val separator = pathStr.lastIndexOf("!")
                    if (separator == -1) {
                        return@mapNotNull null
                    }
                    // Drops the "jar:" prefix and everything from "!". For example,
                    // jar:file:/a/b.jar!/META-INF/MANIFEST.MF becomes file:/a/b.jar.
                    val filePath = pathStr.substring(4, separator)
                    val rawFile = java.io.File(URI.create(filePath)).toString()
                    val zipPath = rawFile.toPath(false)
                    val predicate = ZipPredicate.INSTANCE
                    val fileHandle = FileSystem.SYSTEM.openReadOnly(zipPath)
                    val zipFileSystem = fileHandle.use {
                        // scan backwards for the end of central directory record
                        var scanOffset = fileHandle.size() - 22
                        // The fixed end-of-central-directory record is 22 bytes, so a smaller file
                        // cannot be a zip and fails at once.
                        if (scanOffset < 0L) {
                            throw IOException("not a zip: size=" + fileHandle.size())
                        }
                        // The archive comment length is a 16-bit field, so the record can sit at
                        // most 65535 bytes earlier than the last possible spot. For a 100-byte
                        // file the scan starts at 78 and stops at 0.
                        val stopOffset = Math.max(scanOffset - 65536L, 0L)
                        lateinit var record: EocdRecord
                        var commentLength = 0
                        while (true) {
                            // Each candidate offset opens a fresh buffered source, closed in
                            // finally, and the offset moves back one byte per miss.
                            val source = fileHandle.source(scanOffset).buffer()
                            try {
                                if (source.readIntLe() == 101010256) {
                                    val diskNumber = source.readShortLe().toInt() and 0xffff
                                    val diskWithCentralDir = source.readShortLe().toInt() and 0xffff
                                    val entryCount = (source.readShortLe().toInt() and 0xffff).toLong()
                                    val totalEntryCount = (source.readShortLe().toInt() and 0xffff).toLong()
                                    // Archives spanning several disks are rejected. This covers a
                                    // non-zero disk number, a non-zero central-directory disk, or
                                    // differing entry counts.
                                    if (entryCount != totalEntryCount || diskNumber != 0 || diskWithCentralDir != 0) {
                                        throw IOException("unsupported zip: spanned")
                                    }
                                    // Skips the 4-byte central-directory size to reach its offset,
                                    // which is read as unsigned.
                                    source.skip(4L)
                                    val centralDirectoryOffset = source.readIntLe().toLong() and 0xffffffffL
                                    commentLength = source.readShortLe().toInt() and 0xffff
                                    record = EocdRecord(commentLength, entryCount, centralDirectoryOffset)
                                    // The comment bytes are read to consume them, and their text
                                    // is discarded.
                                    source.readUtf8(commentLength.toLong())
                                    break
                                }
                            } finally {
                                source.close()
                            }
                            scanOffset--
                            if (scanOffset < stopOffset) {
                                throw IOException("not a zip: end of central directory signature not found")
                            }
                        }

                        // a zip64 locator, if present, sits just before the end of central directory record
                        val zip64LocatorOffset = scanOffset - 20
                        // The 20-byte zip64 locator is only probed when there is room for it
                        // before the record.
                        if (zip64LocatorOffset > 0L) {
                            fileHandle.source(zip64LocatorOffset).buffer().use { locator ->
                                if (locator.readIntLe() == 117853008) {
                                    val diskWithCentralDir = locator.readIntLe()
                                    val zip64RecordOffset = locator.readLongLe()
                                    // The total disk count must be exactly 1, and the zip64 record
                                    // must start on disk 0.
                                    if (locator.readIntLe() != 1 || diskWithCentralDir != 0) {
                                        throw IOException("unsupported zip: spanned")
                                    }
                                    // When present, the zip64 record replaces the entry count and
                                    // the directory offset, while keeping the comment length found
                                    // earlier.
                                    fileHandle.source(zip64RecordOffset).buffer().use { zip64 ->
                                        val signature = zip64.readIntLe()
                                        if (signature != 101075792) {
                                            throw IOException(
                                                "bad zip: expected " + ZipReader.hex(101075792) + " but was " + ZipReader.hex(signature)
                                            )
                                        }
                                        // Skips the record size and the two version fields (8 + 2
                                        // + 2 bytes) to reach the disk numbers.
                                        zip64.skip(12L)
                                        val diskNumber = zip64.readIntLe()
                                        val diskWithCentralDirStart = zip64.readIntLe()
                                        val entryCount = zip64.readLongLe()
                                        if (entryCount != zip64.readLongLe() || diskNumber != 0 || diskWithCentralDirStart != 0) {
                                            throw IOException("unsupported zip: spanned")
                                        }
                                        // Skips the 8-byte central-directory size to reach its
                                        // offset.
                                        zip64.skip(8L)
                                        val centralDirectoryOffset = zip64.readLongLe()
                                        record = EocdRecord(commentLength, entryCount, centralDirectoryOffset)
                                    }
                                }
                            }
                        }

                        val centralDirectoryOffset = record.centralDirectoryOffset
                        val entries = ArrayList<ZipEntryInfo>()
                        fileHandle.source(centralDirectoryOffset).buffer().use { source ->
                            val entryCount = record.entryCount
                            // Central-directory entries are read one after another from the
                            // directory offset. Each entry's local header must lie before the
                            // directory, otherwise the archive is rejected.
                            for (entryIndex in 0L until entryCount) {
                                val entry = ZipReader.readEntry(source)
                                if (entry.offset >= centralDirectoryOffset) {
                                    throw IOException("bad zip: local file header offset >= central directory offset")
                                }
                                // Only entries accepted by ZipPredicate.INSTANCE are kept for the
                                // index.
                                if (predicate.invoke(entry) as Boolean) {
                                    entries.add(entry)
                                }
                            }
                        }
                        ZipReader.buildIndex(entries)
                        ZipFileSystem()
                    }
                    // Each opened jar is paired with ZipPath.ROOT as its root.
                    zipFileSystem to ZipPath.ROOT
                }

                // The result lists directory roots ahead of jar roots.
                roots + zipRoots
            }
            9 -> {
                StoreHandleWrapper(target as StoreHandle)
            }
            10 -> {
                do {
                    // Sends each observer its pending changed values, then repeats while
                    // drainChanges reports more work.
                    val loop = target as SnapshotLoop
                    synchronized(loop.lock) {
                        // The isDispatching flag stops nested dispatch on the same loop. The
                        // finally block clears it even when a callback throws.
                        if (!loop.isDispatching) {
                            loop.isDispatching = true
                            try {
                                val observers = loop.observers
                                val content = observers.content
                                val count = observers.size
                                var i = 0
                                while (i < count) {
                                    val observer = content[i] as SnapshotObserver
                                    val changed = observer.changedValues
                                    val elements = changed.elements
                                    val metadata = changed.metadata
                                    val lastIndex = metadata.size - 2
                                    if (lastIndex >= 0) {
                                        var group = 0
                                        while (true) {
                                            var word = metadata[group]
                                            // each metadata word covers eight slots; a clear high bit marks a used slot
                                            if ((word.inv() shl 7 and word and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                                                // Every group before lastIndex scans 8 slots. At
                                                // group == lastIndex, (0).inv() ushr 31 is 1, so it
                                                // scans 7 and then stops.
                                                val slots = 8 - ((group - lastIndex).inv() ushr 31)
                                                for (slot in 0 until slots) {
                                                    if ((word and 0xffL) < 128L) {
                                                        // Slot 3 of group 2 maps to element (2 shl 3) + 3 =
                                                        // 19. Shifting the word by 8 brings the next slot's
                                                        // byte into the low bits.
                                                        observer.onChanged.invoke(elements[(group shl 3) + slot])
                                                    }
                                                    word = word shr 8
                                                }
                                                if (slots != 8) {
                                                    break
                                                }
                                            }
                                            if (group == lastIndex) {
                                                break
                                            }
                                            group++
                                        }
                                    }
                                    // Each observer's set is cleared after its callbacks, so the
                                    // same values are not delivered twice.
                                    changed.clear()
                                    i++
                                }
                            } finally {
                                loop.isDispatching = false
                            }
                        }
                    }
                } while (SnapshotLoop.drainChanges(loop))
                Unit
            }
            11 -> {
                (target as UrlLogTask).createStatement()
            }
            12 -> {
                // Returns the target itself once the cast to ActivationFragment succeeds.
                target as ActivationFragment
            }
            13 -> {
                val lambda = target as SwitchLambda
                // Runs another SwitchLambda and requires its result to be a ViewModelStoreOwner.
                lambda.invoke() as ViewModelStoreOwner
            }
            14 -> {
                println("Dragged!")
                val fragment = target as ChatBotFragment
                val rootLayout = fragment.rootLayout
                // The dragged view is the options overlay the close button also removes.
                rootLayout.removeView(fragment.optionsLayout)
                Unit
            }
            15 -> {
                // Builds the database helper from the config's context, name and callback,
                // starting with an empty DatabaseRef.
                val factory = target as DatabaseConfig
                val databaseRef = DatabaseRef()
                databaseRef.database = null
                val helper: SQLiteOpenHelper = DatabaseHelper(factory.context, factory.name, databaseRef, factory.callback)
                // The write-ahead logging choice from the config is applied before the helper is
                // returned.
                helper.setWriteAheadLoggingEnabled(factory.writeAheadLoggingEnabled)
                helper
            }
            17 -> {
                val ctx = target as Context
                // From API 30 on, the display comes from the context. Earlier releases ask the
                // window service of the application context for the default display.
                if (Build.VERSION.SDK_INT >= 30) {
                    ctx.getDisplay()
                } else {
                    (ctx.getApplicationContext().getSystemService("window") as WindowManager).getDefaultDisplay()
                }
            }
            18 -> {
                // Flags both the node's measurer and its parent coordinator, if any, as needing
                // layout.
                val node = target as ComposeNode
                val measurePass = node.layoutHolder
                val layoutState = measurePass.measurer
                layoutState.layoutPending = true
                val parentCoordinator = measurePass.coordinator
                if (parentCoordinator != null) {
                    parentCoordinator.layoutPending = true
                }
                Unit
            }
            19 -> {
                // A placement pass. Children are reset, placed through the measure result, and
                // then checked against their previous order.
                val measurer = target as NodeMeasurer
                val state = measurer.holder
                // Each child's current order is saved as previous, then set to Int.MAX_VALUE and
                // marked unplaced, so only children placed again get a real order. Usage state 2
                // becomes 3.
                state.placeOrderCounter = 0
                val zList = state.node.children()
                var current = 0
                while (current < zList.size) {
                    val layoutState = (zList.content[current] as ComposeNode).layoutHolder.measurer
                    layoutState.previousPlaceOrder = layoutState.placeOrder
                    layoutState.placeOrder = Int.MAX_VALUE
                    layoutState.isPlaced = false
                    if (layoutState.usageState == 2) {
                        layoutState.usageState = 3
                    }
                    current++
                }
                val measureHolder = measurer.holder
                val measuredChildren = measureHolder.node.children()
                current = 0
                while (current < measuredChildren.size) {
                    val layoutHolder = (measuredChildren.content[current] as ComposeNode).layoutHolder
                    layoutHolder.measurer.alignmentLines
                    current++
                }
                val innerCoordinator = measurer.innerCoordinator()
                val measurePass = innerCoordinator.measureResult()
                // Placing the children assigns new place orders starting from the counter reset
                // above.
                measurePass.placeChildren()
                val root = measureHolder.node
                val orderedChildren = root.children()
                current = 0
                while (current < orderedChildren.size) {
                    val parentData = orderedChildren.content[current] as ComposeNode
                    val layoutState = parentData.layoutHolder.measurer
                    val previousOrder = layoutState.previousPlaceOrder
                    // Any change in order invalidates z-order and layers on the parent. A child
                    // that moved from order 1 to MAX_VALUE, meaning it was not placed this pass,
                    // is also marked not placed.
                    if (previousOrder != parentData.placeOrder()) {
                        root.invalidateZOrder()
                        root.invalidateLayers()
                        val placeOrder = parentData.placeOrder()
                        if (placeOrder == Int.MAX_VALUE) {
                            parentData.layoutHolder.measurer.markNotPlaced()
                        }
                    }
                    current++
                }
                val alignedChildren = root.children()
                current = 0
                while (current < alignedChildren.size) {
                    val alignmentLines = (alignedChildren.content[current] as ComposeNode).layoutHolder.measurer.alignmentLines
                    // Alignment lines are released from use only after every child has been placed
                    // and compared.
                    alignmentLines.inUse = false
                    current++
                }
                Unit
            }
            20 -> {
                val holder = target as LayoutNodeHolder
                // Measures the holder's outer measurable against its stored constraints.
                holder.outerMeasurable().measure(holder.constraints)
                Unit
            }
            21 -> {
                val state = target as ComposeHost
                // Only the parent's layer is invalidated, and a missing parent makes this a no-op.
                state.parent?.invalidateLayer()
                Unit
            }
            22 -> {
                val block = target as Function1<Any?, Any?>
                // The block draws into the shared graphicsScope, and its outline is then rebuilt
                // from the scope's size.
                val composer = ComposeHost.graphicsScope
                block.invoke(composer)
                val newScope = ManualTimeSource.of(0L, composer.size)
                composer.outline = DataStoreUpdate(newScope)
                Unit
            }
            23 -> {
                val holder = target as DataStoreFile
                val file = holder.produceFile.invoke() as File
                val absolutePath = file.absolutePath
                // Absolute paths are registered under a shared lock, so a second DataStore on the
                // same file throws instead of running alongside the first.
                synchronized(DataStoreFile.activeFilesLock) {
                    if (DataStoreFile.activeFiles.contains(absolutePath)) {
                        throw IllegalStateException(
                            "There are multiple DataStores active for the same file: " +
                                    "$file. You should either maintain your DataStore as a singleton " +
                                    "or confirm that there is no two DataStore's active on the same file " +
                                    "(by confirming that the scope is cancelled)."
                        )
                    }
                    DataStoreFile.activeFiles.add(absolutePath)
                }
                file
            }
            24 -> {
                target as UiElement
                Unit
            }
            25 -> {
                val provider = target as FileProvider
                val file = provider.invoke() as File
                // Only names whose text after the last dot is preferences_pb are accepted. A name
                // with no dot yields an empty extension and throws.
                if (file.name.substringAfterLast('.', "") == "preferences_pb") {
                    file
                } else {
                    throw IllegalStateException("File extension for file: $file does not match required extension for Preferences file: preferences_pb")
                }
            }
            26 -> {
                target as AbstractLongTimeSource
                // Returns a fixed reading of 0 once the cast succeeds.
                0L
            }
            27 -> {
                val holder = target as InputHolder
                (holder.view as View).getContext().getSystemService("input_method") as InputMethodManager
            }
            28 -> {
                val connectionHolder = target as InputConnectionHolder
                // Passing false creates a connection that does not act as a full editor for the
                // view.
                BaseInputConnection(connectionHolder.view, false)
            }
            else -> {
                // Kinds without a branch, including 1 and 16, use the target as a Supplier and
                // return its value.
                val supplier = target as Supplier
                supplier.get()
            }
        }
    }
}
