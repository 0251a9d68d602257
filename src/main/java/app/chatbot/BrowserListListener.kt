/*
 * A one-time Firebase read turns the browser entries under one node into the rows of a dialog; a
 * failed read is only logged.
 */
package app.chatbot

import android.util.Log
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import com.ixmerex.anti_phishing.fragments.ActivationFragment
import ui.BrowserSource

/**
 * Reads the supported browsers (node BrowserSource.NODE, children {app, name, timestamp}) once and
 * lists their names in a dialog on the activation screen.
 */
class BrowserListListener(val fragment: ActivationFragment) : ValueEventListener {
    override fun onDataChange(snapshot: DataSnapshot) {
        val names = snapshot.child(BrowserSource.NODE).children
            .mapNotNull { it.child("name").getValue(String::class.java) }
        // A fragment that is no longer attached has no context, so the result is dropped without
        // any dialog.
        val context = fragment.context ?: return
        MaterialAlertDialogBuilder(context)
            .setTitle("Supported browsers")
            .setItems(names.toTypedArray(), null)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }

    override fun onCancelled(error: DatabaseError) {
        Log.e(fragment.simpleName, "btnSupportedApps: ${error.message}")
    }
}
