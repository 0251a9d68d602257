package com.bumptech.glide

import androidx.activity.OnBackPressedDispatcherOwner

import android.content.Context
import android.database.Cursor
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.ViewGroup

import androidx.core.os.HandlerCompat

import dbinfo.ForeignKeyWithSequence
import androidx.room.util.TableInfo.Index

import events.Event

import rx.exceptions.CompositeException
import rx.exceptions.OnCompletedFailedException
import rx.exceptions.OnErrorFailedException
import rx.exceptions.OnErrorNotImplementedException
import rx.exceptions.OnErrorThrowable

import java.lang.reflect.InvocationTargetException
import java.util.TreeMap

import androidx.navigation.NavDestination
import androidx.navigation.NavGraph

import rx.Observer

import androidx.sqlite.db.SupportSQLiteDatabase

abstract class LoaderCallback {

    @Suppress("NOTHING_TO_INLINE")
    companion object {

        // Returns the index of the value, or -(insertion point + 1) when it is absent.
        @JvmStatic
        fun binarySearch(array: LongArray, value: Long): Int {
            // array must be sorted ascending. With duplicates, any matching index may be returned.
            var low = 0

            var high = array.size - 1

            while (low <= high) {
                // ushr(1) treats the sum as unsigned, so the midpoint stays correct even if low + high
                // overflows Int.
                val mid = (low + high).ushr(1)

                val midValue = array[mid]

                // Searching [10, 20, 30] for 20 returns 1 on the first probe, where mid is 1.
                if (value > midValue) low = mid + 1 else if (value < midValue) high = mid - 1 else return mid
            }

            // Searching [10, 20, 30] for 25 ends with low = 2, giving -3.
            return -(low + 1)
        }

        /**
         * Starts null, so a reader must handle null until something assigns it.
         */
        @JvmField
        var strings: Array<String>? = null

        @JvmStatic
        fun logDebug(message: String) {
            // Level 3 is Log.DEBUG and 4 is Log.INFO. Warnings are always logged.
            if (Log.isLoggable("FIAM.Headless", 3)) {
                Log.d("FIAM.Headless", message)
            }
        }

        @JvmStatic
        fun logWarning(message: String) {
            // Warnings are logged under the same tag as the gated levels.
            Log.w("FIAM.Headless", message)
        }

        @JvmStatic
        fun logInfo(message: String) {
            // Info messages appear only when the tag is loggable at INFO or below.
            if (Log.isLoggable("FIAM.Headless", 4)) {
                Log.i("FIAM.Headless", message)
            }
        }

        @JvmStatic
        fun findLast(input: NavGraph): NavDestination {
            // This follows findStartDestination from the graph until it yields null and returns
            // the last destination reached.
            return with(NavGraph) { input.findStartDestination() }
        }

        @JvmStatic
        fun createHandler(looper: Looper): Handler {
            // From API 28, Api28Impl builds the handler. Earlier versions reach the three-argument
            // constructor reflectively, passing true.
            if (Build.VERSION.SDK_INT >= 28)
                return HandlerCompat.createAsync(looper)
            else {
                return try {
                    // The true argument asks for an asynchronous handler, the same kind
                    // createAsync builds on newer versions.
                    Handler::class.java
                        .getDeclaredConstructor(Looper::class.java, Handler.Callback::class.java, Boolean::class.java)
                        .newInstance(looper, null, true)
                } catch (throwable: InvocationTargetException) {
                    // The constructor's own failure is rethrown, not the reflective wrapper. A
                    // checked cause is wrapped in RuntimeException.
                    val inner = throwable.cause
                    when(inner) {
                        is RuntimeException -> throw inner
                        is Error -> throw inner
                        else -> throw RuntimeException(inner)
                    }
                } catch (exception: IllegalAccessException) {
                    // If the reflective call cannot be made, this warns and falls back to a plain
                    // Handler on the same looper.
                    Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", exception)

                    Handler(looper)
                } catch (exception: InstantiationException) {
                    Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", exception)

                    Handler(looper)
                } catch (exception: NoSuchMethodException) {
                    Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", exception)

                    Handler(looper)
                }
            }
        }

        @JvmStatic
        fun getChildOrThrow(viewGroup: ViewGroup, index: Int): View {
            // getChildAt returns null out of range. That null becomes an exception reporting the
            // index and child count.
            return viewGroup.getChildAt(index) ?: throw IndexOutOfBoundsException("Index: $index, Size: ${viewGroup.childCount}")
        }

        @JvmStatic
        fun getResourceIdFromAttr(context: Context, attr: Int): Int {
            // The attribute is read from the Animation_Activity style resource, not from the
            // context's theme.
            val a = context.obtainStyledAttributes(android.R.style.Animation_Activity, intArrayOf(attr))
            // The value is -1 when the attribute has no resource id. It is read before recycle().
            val id = a.getResourceId(0, -1)
            a.recycle()
            return id
        }

        @JvmStatic
        fun reportError(throwable: Throwable, callback: Observer<*>, ctx: Any?) {
            // Fatal kinds are rethrown first, so neither addValueAsLastCause nor onError sees them.
            rethrowFatal(throwable)
            // ctx is attached as the last cause, so the value being processed travels with the
            // error.
            OnErrorThrowable.addValueAsLastCause(throwable, ctx)
            // The observer receives the same throwable instance, now carrying the attached value.
            callback.onError(throwable)
        }

        @JvmStatic
        fun rethrowFatal(throwable: Throwable) {
            // Only these types propagate. Any other throwable returns normally.
            if (throwable is OnErrorNotImplementedException) {
                throw throwable
            } else if (throwable is OnErrorFailedException) {
                throw throwable
            } else if (throwable is OnCompletedFailedException) {
                throw throwable
            } else if (throwable is VirtualMachineError) {
                // VirtualMachineError covers OutOfMemoryError and StackOverflowError.
                throw throwable
            } else if (throwable is ThreadDeath) {
                throw throwable
            } else if (throwable is LinkageError) {
                // LinkageError covers errors such as NoClassDefFoundError.
                throw throwable
            }
        }

        @JvmStatic
        fun rethrowAll(exceptions: ArrayList<Throwable>?) {
            // A null or empty list does nothing. A single unchecked error is rethrown as is, and a
            // checked one is wrapped. Two or more become one CompositeException.
            if (exceptions?.isNotEmpty() == true) {
                when (exceptions.size) {
                    1 -> {
                        val exception = exceptions[0]

                        when (exception) {
                            is RuntimeException -> throw exception
                            is Error -> throw exception
                            else -> throw RuntimeException(exception)
                        }
                    }
                    else -> throw CompositeException(exceptions)
                }
            }
        }

        @JvmStatic
        fun readIndexInfo(db: SupportSQLiteDatabase, tableName: String, isUnique: Boolean): Index? {
            // The table name is quoted with backticks. Rows come back in no guaranteed order, so
            // TreeMaps keyed by seqno put the lists in index column order.
            db.query("PRAGMA index_xinfo(`$tableName`)").use {
                // getColumnIndex returns -1 for a column the result does not have.
                val seqnoColumnIndex = it.getColumnIndex("seqno")

                val cidColumnIndex = it.getColumnIndex("cid")

                val nameColumnIndex = it.getColumnIndex("name")

                val descColumnIndex = it.getColumnIndex("desc")

                if (seqnoColumnIndex == -1 || cidColumnIndex == -1 || nameColumnIndex == -1 || descColumnIndex == -1)
                    // A result without any of the four columns gives null. use still closes the
                    // cursor on this early return.
                    return null
                else {
                    val columnNameMap = TreeMap<Int, String>()
                    val columnDirectionMap = TreeMap<Int, String>()

                    while (it.moveToNext()) {
                        val cid = it.getInt(cidColumnIndex)

                        // Rows with a negative cid do not name a table column, so they are
                        // skipped.
                        if (cid < 0)
                            continue
                        else {
                            val seqno = it.getInt(seqnoColumnIndex)

                            val columnName = it.getString(nameColumnIndex)

                            // A nonzero desc flag means DESC. For example, 1 gives "DESC" and 0
                            // gives "ASC".
                            val columnDirection = if (it.getInt(descColumnIndex) > 0) "DESC" else "ASC"

                            // A later row with the same seqno replaces the earlier entry in both
                            // maps.
                            columnNameMap.put(seqno, columnName)

                            columnDirectionMap.put(seqno, columnDirection)
                        }
                    }

                    // TreeMap values come out in ascending seqno. Rows read as seqno 1 "b" and
                    // then seqno 0 "a" give ["a", "b"].
                    val columnNames = columnNameMap.values.toList()

                    val columnDirections = columnDirectionMap.values.toList()

                    return Index(tableName, isUnique, columnNames, columnDirections)
                }
            }
        }

        @JvmStatic
        fun readForeignKeyInfo(cursor: Cursor): List<ForeignKeyWithSequence> {
            // The cursor is read from its current position and is not closed here, so the caller
            // keeps ownership.
            val idColumnIndex = cursor.getColumnIndex("id")

            val seqColumnIndex = cursor.getColumnIndex("seq")

            val fromColumnIndex = cursor.getColumnIndex("from")

            val toColumnIndex = cursor.getColumnIndex("to")

            val result = buildList<ForeignKeyWithSequence> {
                while (cursor.moveToNext()) {
                    val id = cursor.getInt(idColumnIndex)

                    val seq = cursor.getInt(seqColumnIndex)

                    val from = cursor.getString(fromColumnIndex)

                    val to = cursor.getString(toColumnIndex)

                    // The arguments are passed in the order from, id, seq, to.
                    add(ForeignKeyWithSequence(from, id, seq, to))
                }
            }

            // sorted() returns a new list in the natural order of ForeignKeyWithSequence.
            return result.sorted()
        }

        @JvmStatic
        fun isFlagClear(value: Long): Boolean {
            // This covers bits 32 to 39: 0xFFFFFFFF gives true, and 0x100000000 gives false.
            val mask = 0xFF00000000

            // 0x1_0000_0000 gives false, and 0x0100_0000_0000 gives true, because bit 40 lies
            // outside the mask.
            return (value and mask) == 0L
        }

        @JvmStatic
        fun setBackPressedOwner(view: View, dispatcherOwner: OnBackPressedDispatcherOwner) {
            // The owner is stored under the view-tree back-pressed dispatcher id, where view-tree
            // lookups read it.
            view.setTag(R.id.view_tree_on_back_pressed_dispatcher_owner, dispatcherOwner)
        }

        @JvmStatic
        fun packInt(value: Int): Long {
            // 4294967296 is 1 shl 32, so bit 32 is set and the float bits fill the low word.
            // packInt(1) gives 0x13F800000. Ints above 2^24 can lose precision as floats.
            return packFloatInto(4294967296L, value.toFloat())
        }

        @JvmStatic
        fun packDouble(value: Double): Long {
            // The double is narrowed to a float, so 0.1 loses precision. It gets the same tag bit
            // as packInt, so packDouble(1.0) equals packInt(1), 0x13F800000.
            return packFloatInto(4294967296L, value.toFloat())
        }

        // Stores the float's raw bits in the low 32 bits of the given value.
        @JvmStatic
        fun packFloatInto(data: Long, value: Float): Long {
            // Without the mask, a negative float such as -1.0f would sign-extend into the high
            // word. With it, 0xBF800000 stays in the low 32 bits.
            val mask = 0xFFFFFFFF

            // or keeps every bit already in data. The float's bits are only added to the low word.
            return data or (java.lang.Float.floatToIntBits(value).toLong() and mask)
        }

    }

    /**
     * Subclasses implement these four callbacks, and the class itself supplies no behaviour for
     * them.
     */
    abstract fun onEvent(event: Event)

    abstract fun onCharacter(value: Char)

    abstract fun onFailure(throwable: Throwable)

    abstract fun accept(first: Any?, second: Any?)

}
