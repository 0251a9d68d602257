/*
 * Runs on a Looper and routes each Message by the mode fixed at construction. The modes drain a
 * shared pending-request queue to its receivers, attach a preference screen's adapter, launch a
 * session update coroutine, or forward dialog button clicks. The payload is the object each mode
 * works on, so it has to match the mode or the cast in handleMessage fails. The coroutine-context
 * constructor always picks mode 2 on the main looper.
 */
package app.session

import android.content.DialogInterface
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceGroup
import androidx.preference.PreferenceGroupAdapter
import androidx.preference.PreferenceScreen
import java.lang.ref.WeakReference
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import requests.PendingRequest
import sessions.SessionUpdateJob

class SessionMessageHandler : Handler {
    val mode: Int // 0=PendingQueue, 1=SettingsFragment, 2=SessionLifecycle, other=Dialog
    var payload: Any? = null

    constructor(host: Any?, looper: Looper, mode: Int) : super(looper) {
        this.mode = mode
        payload = host
    }

    constructor(dispatcher: CoroutineContext) : super(Looper.getMainLooper()) {
        mode = 2
        payload = dispatcher
    }

    constructor() : super() {
        mode = 3
    }

    override fun handleMessage(msg: Message) {
        when (mode) {
            0 -> { // Queue Drain
                if (msg.what == 1) {
                    val pendingQueue = payload as PendingQueue
                    var queueSize: Int
                    var pendingBatch: Array<PendingRequest?>
                    do {
                        // The lock is held only long enough to copy the pending requests into an
                        // array and clear the list, so new requests can queue while receivers run.
                        // An empty list ends handling at once.
                        synchronized(pendingQueue.lock) {
                            queueSize = pendingQueue.pending.size
                            if (queueSize <= 0) return
                            pendingBatch = arrayOfNulls<PendingRequest>(queueSize)
                            pendingQueue.pending.toArray(pendingBatch)
                            pendingQueue.pending.clear()
                        }
                    } while (queueSize <= 0)
                    // Each request goes to each of its receivers, outside the lock.
                    for (request in pendingBatch) {
                        for (receiver in request!!.receivers) receiver.onReceive(pendingQueue.context, request.intent)
                    }
                } else {
                    super.handleMessage(msg)
                }
            }

            1 -> { // UI View Update
                if (msg.what == 1) {
                    val holder = payload as PreferenceFragmentCompat
                    val screen: PreferenceGroup? = holder.preferenceManager.preferenceScreen as PreferenceScreen?
                    if (screen != null) {
                        // A fresh adapter over the current screen replaces the list's adapter.
                        // With no screen set, the message does nothing.
                        val adapter = PreferenceGroupAdapter(screen)
                        holder.listView.setAdapter(adapter)
                        screen.onAttached()
                    }
                }
            }

            2 -> { // Session update
                if (msg.what == 3) {
                    val data = msg.data
                    // A missing Bundle or extra yields an empty string, so the job is launched
                    // either way.
                    val packetContent = data?.getString("SessionUpdateExtra") ?: ""
                    Log.d("SessionLifecycleClient", "Session update received.")
                    // Each update gets a new scope on the context passed to the constructor, and
                    // launch returns without waiting for the job.
                    CoroutineScope(payload as CoroutineContext).launch(block = SessionUpdateJob(packetContent, null))
                } else {
                    Log.w("SessionLifecycleClient", "Received unexpected event from the SessionLifecycleService: $msg")
                    super.handleMessage(msg)
                }
            }

            else -> { // Dialog Buttons
                // The what values -1, -2 and -3 match DialogInterface's positive, negative and
                // neutral button ids, and the value is passed on as the which argument. A what of
                // 1 dismisses the dialog carried in obj.
                when (msg.what) {
                    -3, -2, -1 -> {
                        val btnListener = msg.obj as DialogInterface.OnClickListener
                        // The dialog is held weakly, so once it has been collected the listener
                        // receives null.
                        val parentDialog = (payload as WeakReference<*>).get() as DialogInterface?
                        btnListener.onClick(parentDialog, msg.what)
                    }
                    1 -> {
                        val parentDialog = msg.obj as DialogInterface
                        parentDialog.dismiss()
                    }
                }
            }
        }
    }
}
