// Stand-in for Firebase In-App Messaging's internal auto-dismiss task and its display (library piece no job reaches).
package app.inapp

import android.app.Activity

open class AutoDismissTask {
    lateinit var display: Display
    var activity: Activity? = null

    open class Display {
        var message: Any? = null
        var callbacks: Any? = null

        open fun removeDisplayedMessage(activity: Activity?) {
        }
    }
}
