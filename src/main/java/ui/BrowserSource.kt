/*
 * Owns at most one Realtime Database listener on the browsers node. Registering attaches a
 * BridgeHolder that feeds liveData, and removing detaches that same holder so that registering can
 * start over.
 */
package ui

import androidx.lifecycle.MutableLiveData
import app.bridge.BridgeHolder
import com.google.firebase.database.FirebaseDatabase
import com.ixmerex.anti_phishing.engine.entity.browser

/**
 * The supported browser apps as read from the Realtime Database node [NODE] (children
 * {app, name, timestamp}). A BridgeHolder registered as its value listener posts every change of
 * the list to [liveData]; [tag] names it in the log.
 */
class BrowserSource(@JvmField val tag: String = "BrowserSource") {
    @JvmField
    val liveData = MutableLiveData<List<browser>>()

    private var listener: BridgeHolder? = null

    /** Starts listening to the browser list; a second call keeps the first listener. */
    fun registerSystemAppsChangesListener() {
        if (listener != null) return
        val holder = BridgeHolder(this, 0)
        listener = holder
        // A Firebase value listener is called once with the current data and again after each
        // change.
        FirebaseDatabase.getInstance().getReference(NODE).addValueEventListener(holder)
    }

    fun removeBrowsersValuesChangesListener() {
        val holder = listener ?: return
        FirebaseDatabase.getInstance().getReference(NODE).removeEventListener(holder)
        // Cleared only after detaching, so a later register attaches a new holder.
        listener = null
    }

    companion object {
        /** Realtime Database node holding the browser list. */
        const val NODE = "browsers"
    }
}
