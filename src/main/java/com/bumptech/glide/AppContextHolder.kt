/*
 * Holds unrelated static helpers behind an abstract base whose start and stop hooks do nothing.
 * The one connected path resolves server-value placeholders in pending writes.
 * timestampPlaceholder builds the values map, and resolveChildren passes each write in a
 * CompoundWrite through resolveNode. resolveNode resolves priority and leaf values through
 * resolveServerValue and hands children to ServerValueChildVisitor through a shared holder.
 * splitPath and joinPath convert between slash strings and segment lists, and the rest read
 * platform state or set view tags and animator timing.
 */
package com.bumptech.glide

import naming.NameTag

import androidx.navigation.NavType

import snapshot.ChildKey
import snapshot.ChildrenNode
import snapshot.Node

import lifecycle.StartStopListener

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.hardware.Camera
import android.util.Log
import android.util.TypedValue
import android.view.View

import androidx.fragment.app.OperationState

import com.ixmerex.anti_phishing.AppController

import java.lang.reflect.Method

import kotlin.math.max

import nodes.NodeUtilities

import org.xmlpull.v1.XmlPullParserException

import callbacks.StartStopCallback

import priority.PriorityUtilities

import provider.ValueProvider

import androidx.savedstate.SavedStateRegistryOwner

import sqlite.DatabaseRefHolder
import sqlite.FrameworkDatabase

import sync.CompoundWrite
import sync.DeferredValueProvider
import sync.Path
import sync.ServerValueChildVisitor
import sync.SyncTree

import time.Clock

import util.MutableRef

@Suppress("NOTHING_TO_INLINE")
abstract class AppContextHolder : StartStopListener, StartStopCallback {

    /**
     * Both lifecycle hooks do nothing, and a subclass that needs start or stop behaviour overrides
     * them.
     */
    override fun onStart() {}

    override fun onStop() {}

    companion object {

        @JvmStatic
        fun unsupported(): Nothing {
            // The Nothing return type lets callers use this in expression position, for example
            // after ?:, because it always throws.
            throw UnsupportedOperationException()
        }

        @JvmStatic
        fun getAppContext(): Context {
            // AppController.instance must be set before this call, or !! throws.
            return AppController.instance!!.applicationContext
        }

        @JvmStatic
        fun getVisibilityEnum(view: View): OperationState {
            // An alpha of 0 on a VISIBLE view is reported as INVISIBLE. Unknown visibility values
            // throw.
            return if (view.alpha == 0F && view.visibility == View.VISIBLE)
                // A VISIBLE view at alpha 0 reports INVISIBLE, while a GONE view at alpha 0 still
                // reports GONE, because the alpha check applies only to VISIBLE.
                OperationState.INVISIBLE
            else
                when (view.visibility) {
                    View.VISIBLE -> OperationState.VISIBLE
                    View.INVISIBLE -> OperationState.INVISIBLE
                    View.GONE -> OperationState.GONE
                    else -> throw IllegalArgumentException("Unknown visibility ${view.visibility}")
                }
        }

        /**
         * typeName, foundType and value.data are used only to build the exception message.
         */
        @JvmStatic
        @Throws(XmlPullParserException::class)
        fun checkNavType(value: TypedValue, t: NavType<*>?, expectedNavType: NavType<*>, typeName: String?, foundType: String): NavType<*> {
            // A null t accepts expectedNavType. Otherwise t must be that same instance, since the
            // comparison is by identity.
            if (t == null || t === expectedNavType)
                return t ?: expectedNavType
            else
                throw XmlPullParserException("Type is $typeName but found $foundType: ${value.data}")
        }

        @JvmStatic
        fun timestampPlaceholder(clock: Clock): HashMap<String, Any?> {
            // A new map is built on each call, and clock.millis() is read once, so every
            // placeholder resolved with this map gets the same time.
            val serverValuesTimestamp = hashMapOf<String, Any?>()

            // resolveServerValue resolves a "timestamp" placeholder from this key.
            serverValuesTimestamp["timestamp"] = clock.millis()

            return serverValuesTimestamp
        }

        @JvmStatic
        fun findCameraId(requestCameraId: Int): Int {
            // Uses the legacy Camera API count of cameras on the device.
            val num = Camera.getNumberOfCameras()

            if (num == 0) {
                Log.w("com.bumptech.glide.f", "No cameras!")

                // -1 is the "no camera" result that callers must check for.
                return -1
            }

            // A negative requestCameraId means no particular camera was asked for. With two
            // cameras, a request for 1 returns 1, and a request for 2 returns -1.
            val explicitRequest = requestCameraId >= 0

            var i = requestCameraId

            // Without an explicit request, pick the first back-facing camera.
            if (!explicitRequest) {
                i = 0

                while (i < num) {
                    // A fresh CameraInfo is filled by getCameraInfo for each index.
                    val info = Camera.CameraInfo()

                    Camera.getCameraInfo(i, info)

                    if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK)
                        break

                    i++
                }
            }

            if (i < num)
                return i

            // No cameras or an out-of-range explicit id gives -1. Without a request and with no
            // back camera, i equals num and 0 is returned.
            return if (explicitRequest) -1 else 0
        }

        @JvmStatic
        fun getEmojiConsistencySet(): Set<Any?> {
            return try {
                // The class and method are looked up by name at run time. Where they are absent,
                // the lookup throws and the catch below returns an empty set.
                val clazz = Class.forName("android.text.EmojiConsistency")

                val method: Method = clazz.getMethod("getEmojiConsistencySet")

                val result: Any? = method.invoke(null)

                result as Set<Any?>

                // A failed lookup, a null or non-Set result, or any element that is not an
                // IntArray all yield an empty set.
                if (result.any { it !is IntArray }) emptySet() else result
            } catch (th: Throwable) {
                emptySet()
            }
        }

        @JvmStatic
        fun splitPath(path: String): ArrayList<String> {
            val result = ArrayList<String>()

            // Empty segments (from leading, trailing or repeated '/') are dropped to normalize the path.
            val divs = path.split("/")
            // "/a//b/" gives [a, b].
            for (i in divs.indices) {
                if (divs[i].isNotEmpty()) {
                    result.add(divs[i])
                }
            }
            // Each call returns a new list. "" and "///" both give an empty list.
            return result
        }

        @JvmStatic
        fun resolveNode(
            node: Node,
            child: ValueProvider,
            values: HashMap<String, Any?>
        ): Node {
            // The raw priority value is read so that a placeholder stored as the priority is
            // resolved too.
            val existingPriority = node.priority.value

            // The provider's ".priority" child supplies the current data for the priority. A
            // {".sv": "timestamp"} priority becomes the value stored under "timestamp" in values.
            val priority = resolveServerValue(existingPriority, child.getImmediateChild(ChildKey.fromString(".priority")), values)

            return if (node.isLeafNode()) {
                // A leaf resolves against child itself, the current data at this location, which
                // an increment adds to.
                val value = resolveServerValue(node.value, child, values)

                // When value and priority are unchanged, the same node instance is returned.
                if (value == node.value && (priority === existingPriority ||
                            priority != null && priority == existingPriority)) {
                    node
                } else
                    NodeUtilities.nodeFromJson(value, PriorityUtilities.parsePriority(null, priority))
            }
            else {
                if(node.isEmpty()) {
                    // An empty children node has nothing to visit and is returned unchanged.
                    node
                } else {
                    val childrenNode = node as ChildrenNode

                    // ServerValueChildVisitor writes its result back through this holder, which
                    // starts as the original node.
                    val resolvedHolder = MutableRef()

                    resolvedHolder.value = childrenNode

                    childrenNode.forEachChild(ServerValueChildVisitor(child, values, resolvedHolder), false)

                    // After the visit, the holder must hold a Node, or the cast throws.
                    val resolvedChildNode = resolvedHolder.value as Node

                    // The priority is replaced only when it differs from the resolved node's.
                    if (resolvedChildNode.priority != priority)
                        // updatePriority's result is this method's result, so the resolved node
                        // gets the resolved priority.
                        resolvedChildNode.updatePriority(PriorityUtilities.parsePriority(null, priority))
                    else resolvedChildNode
                }
            }
        }

        @JvmStatic
        fun resolveServerValue(
            value: Any?,
            child: ValueProvider,
            values: HashMap<String, Any?>
        ): Any? {
            // Only a Map containing ".sv" is a placeholder. Every other value passes through
            // unchanged.
            if (value !is Map<*, *> || !value.containsKey(".sv"))
                // {"a": 1} and plain values such as 5 or "x" come back as the same object.
                return value

            // The ".sv" value is either a String naming the value or a Map describing an
            // operation.
            val serverValue = value[".sv"]

            var resolved: Any? = null

            when (serverValue) {
                is String ->
                    if ("timestamp" == serverValue && values.containsKey(serverValue))
                        // Only "timestamp" is recognized, and only when values has that key, as
                        // timestampPlaceholder provides.
                        resolved = values[serverValue]

                is Map<*, *> ->
                    if (serverValue.containsKey("increment")) {
                        // A delta that is not a Number leaves resolved null, so the original map
                        // is returned.
                        val delta = serverValue["increment"]

                        if (delta is Number) {
                            // If the current node is not a numeric leaf, the increment alone
                            // becomes the value.
                            resolved = delta

                            // child.node() gives the current data that the increment applies to.
                            val leaf = child.node()

                            if (leaf.isLeafNode() && leaf.value is Number) {
                                val currentValue = leaf.value as Number

                                // Any Float or Double on either side makes the sum floating-point.
                                // Otherwise it is added as Long.
                                resolved =
                                    if (delta is Double ||
                                        delta is Float ||
                                        currentValue is Double ||
                                        currentValue is Float
                                    )
                                        // A current value of 1.5 with an increment of 2 gives 3.5
                                        // as a Double.
                                        currentValue.toDouble() + delta.toDouble()
                                else {
                                        val deltaLong = delta.toLong()

                                        val currentLong = currentValue.toLong()

                                        // An overflow shows as a sum whose sign differs from both
                                        // operands'. Long.MAX_VALUE + 1 wraps negative, so the
                                        // double sum is used.
                                        val added = deltaLong + currentLong

                                        // Fall back to a double sum when the long addition overflows.
                                        if (((deltaLong xor added) and (currentLong xor added)) >= 0)
                                            // A current value of 5 with an increment of 3 gives 8
                                            // as a Long. With Long.MAX_VALUE and 1, both xor terms
                                            // are negative, so the check fails and the double sum
                                            // is used.
                                            added
                                        else
                                            currentValue.toDouble() + delta.toDouble()
                                    }
                            }
                        }
                    }
            }

            // An unresolved placeholder, such as a timestamp missing from values or an unknown
            // ".sv", keeps the original map.
            return resolved ?: value
        }

        @JvmStatic
        fun resolveChildren(
            children: CompoundWrite,
            syncTree: SyncTree,
            path: Path,
            values: HashMap<String, Any?>
        ): CompoundWrite {
            // The result starts empty and grows one write at a time.
            var result = CompoundWrite.EMPTY

            for (childEntry in children.writeTree) {
                // Each write is resolved against the sync tree's data at path joined with the
                // write's key.
                val childPath = DeferredValueProvider(syncTree, path.child(childEntry.key as Path))

                // Keys must be Paths and values Nodes, or the casts throw ClassCastException.
                val updated = resolveNode(childEntry.value as Node, childPath, values)

                // addWrite's return value is kept, so result must be reassigned.
                result = result.addWrite(childEntry.key as Path, updated)
            }

            return result
        }

        @JvmStatic
        fun joinPath(seq: List<String>): String {
            // An empty list gives "/". Otherwise no leading slash is added: ["a", "b"] gives
            // "a/b".
            if (seq.isEmpty())
                return "/"

            val result = StringBuilder()

            var isFirst = true

            for (segment in seq) {
                if (!isFirst)
                    result.append("/")

                result.append(segment)

                isFirst = false
            }

            // joinPath(splitPath("/a/b/")) gives "a/b", without the leading slash.
            return result.toString()
        }

        @JvmStatic
        fun hardAssert(
            status: Boolean,
            format: String,
            vararg args: Any?
        ) {
            if (!status)
                // The message is formatted only on failure.
                throw AssertionError("hardAssert failed: " + String.format(format, *args))
        }

        @JvmStatic
        fun getOrCreateWrapper(cache: DatabaseRefHolder, platformSqlite: SQLiteDatabase): FrameworkDatabase {
            // A cached wrapper over the same SQLiteDatabase is reused, so repeated calls share one
            // FrameworkDatabase. The comparison uses equals.
            var wrapper = cache.database

            // The wrapper is rebuilt when none is cached or it wraps a different SQLiteDatabase.
            if (wrapper == null || wrapper.delegate != platformSqlite) {
                wrapper = FrameworkDatabase(platformSqlite)

                // Storing the new wrapper lets the next call with the same database reuse it.
                cache.database = wrapper
            }

            return wrapper
        }

        /**
         * The owner is stored under the view-tree saved-state owner id, which view-tree lookups
         * read.
         */
        @JvmStatic
        fun setOwnerTag(view: View, viewTag: SavedStateRegistryOwner?) {
            // A null owner clears the tag.
            view.setTag(androidx.savedstate.R.id.view_tree_saved_state_registry_owner, viewTag)
        }

        @JvmStatic
        fun wrapClassName(subject: Any): NameTag {
            // The name is the runtime class's simple name, so an anonymous class gives an empty
            // string.
            return NameTag(subject::class.java.simpleName)
        }

        @JvmStatic
        fun playTogetherWithDelay(set: AnimatorSet, animations: ArrayList<Animator>) {
            // Delays of 100 and 300 with durations 300 and 500 give 500. The 0-to-0 animator of
            // that length at index 0 keeps the set running as long as the longest animation.
            var longestDelay: Long = 0

            for (animation in animations) {
                val delay = animation.startDelay

                // The total for each animation is its start delay plus its duration, and the
                // largest total is kept.
                longestDelay = max(longestDelay, (delay + animation.duration))
            }

            val staticDelayAnim = ValueAnimator.ofInt(0, 0).apply { this.duration = longestDelay }

            // This adds to the caller's list.
            animations.add(0, staticDelayAnim)

            // playTogether starts every animation at once, and each one still waits for its own
            // start delay.
            set.playTogether(animations)
        }

    }

}
