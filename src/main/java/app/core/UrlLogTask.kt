/*
 * Serves two roles through three untyped fields, and the constructor used decides which. Built
 * from the logs database, it hands out a compiled SQL statement. acquire returns one shared cached
 * statement while no caller holds it, or a newly compiled one otherwise, and release frees the
 * shared one for reuse. Built from a view binding, inflater and row style, the same fields hold
 * those objects for subclasses that supply views and a layout listener. The companion helpers
 * apply color strings to views and buttons, and a bad color is logged instead of thrown.
 */
package app.core

import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver.OnGlobalLayoutListener
import android.widget.Button
import android.widget.ImageView
import androidx.sqlite.db.SupportSQLiteStatement
import app.dispatch.SwitchLambda
import app.display.Logger
import app.display.ViewBinding
import app.layout.LayoutUrlBinding
import app.message.ButtonStyle
import app.message.RowStyle
import com.ixmerex.anti_phishing.activities.log.LogsRoomDatabase_Impl
import java.util.HashMap
import java.util.concurrent.atomic.AtomicBoolean

abstract class UrlLogTask {
    // Holds the lazily compiled statement, or the inflater for view bindings
    @JvmField
    val statement: Any
    @JvmField
    val database: Any
    /**
     * Holds the AtomicBoolean that marks the shared statement as taken, or the ViewBinding that
     * getBinding returns; the other constructor's casts fail on it.
     */
    @JvmField
    val inUse: Any

    constructor(database: LogsRoomDatabase_Impl) {
        this.database = database
        this.inUse = AtomicBoolean(false)
        this.statement = lazy(SwitchLambda(this, 11))
    }

    open fun acquire(): SupportSQLiteStatement {
        (database as LogsRoomDatabase_Impl).assertNotMainThread()
        // compareAndSet lets only one caller hold the shared statement at a time. A concurrent
        // caller gets its own statement from createStatement, which release never tracks, so that
        // caller owns it.
        return if ((this.inUse as AtomicBoolean).compareAndSet(false, true)) {
            (this.statement as Lazy<*>).value as SupportSQLiteStatement
        } else {
            createStatement()
        }
    }

    open fun createStatement(): SupportSQLiteStatement {
        val sql = getSql()
        val db = database as LogsRoomDatabase_Impl
        // Both checks run before compiling, so a call from the main thread or inside a suspending
        // transaction fails before any SQL is compiled.
        db.assertNotMainThread()
        db.assertNotSuspendingTransaction()
        return db.openHelper.writableDatabase.compileStatement(sql)
    }

    open fun getBinding(): ViewBinding {
        return inUse as ViewBinding
    }

    open fun getClickListener(): View.OnClickListener? {
        return null
    }

    abstract fun getContainer(): ViewGroup?

    abstract fun getImageView(): ImageView?

    abstract fun getRootView(): View?

    abstract fun getSql(): String

    open fun release(statement: SupportSQLiteStatement) {
        // The check is by identity, so passing a statement from createStatement leaves the flag as
        // it is.
        if (statement === (this.statement as Lazy<*>).value) {
            (this.inUse as AtomicBoolean).set(false)
        }
    }

    public abstract fun updateViewListener(
        hashMap: java.util.HashMap<*, *>?,
        layoutUrlBinding: LayoutUrlBinding?
    ): OnGlobalLayoutListener?

    constructor(binding: ViewBinding, inflater: LayoutInflater, style: RowStyle) {
        this.inUse = binding
        this.statement = inflater
        this.database = style
    }

    companion object {
        @JvmStatic
        fun setBackgroundColor(view: View?, color: String?) {
            if (view != null && !TextUtils.isEmpty(color)) {
                try {
                    // A bad string such as "#GG0000" is logged, and the old background stays.
                    view.setBackgroundColor(Color.parseColor(color))
                } catch (e: IllegalArgumentException) {
                    Logger.logError("Error parsing background color: $e color: $color")
                }
            }
        }

        @JvmStatic
        fun setButtonStyle(button: Button, style: ButtonStyle) {
            val textColor = style.label.color
            val backColor: String? = style.backgroundColor
            try {
                val drawable = button.getBackground()
                drawable.setTint(Color.parseColor(backColor))
                button.setBackground(drawable)
            } catch (e: IllegalArgumentException) {
                Logger.logError("Error parsing background color: $e")
            }
            button.setText(style.label.text)
            // The text color is parsed outside the try, so a bad label color throws to the caller
            // after the tint and text are already set.
            button.setTextColor(Color.parseColor(textColor))
        }
    }
}
