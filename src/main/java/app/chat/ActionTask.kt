/*
 * Runs one of four jobs chosen by an integer type fixed at construction, with its four inputs held
 * untyped and cast back in run. Type 0 swaps a row's spinner for a fixed demo link. Type 1 shows a
 * dialog row's two answer buttons. Type 2 hands an event to a named transport backend and reports
 * the outcome to a callback. Any other type writes a session's user id, key values and rollouts
 * through a crash file store. Callers must put objects of the types each branch casts to into the
 * matching slots, or run throws ClassCastException.
 */
package app.chat

import android.text.util.Linkify
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import callbacks.CompletionCallback
import events.EventPayload
import events.TransportEvent
import metadata.UserMetadataSaver
import scheduling.TransportScheduler
import storage.CrashFileStore
import tasks.ScheduleEventTask
import utils.CloseUtils
import java.io.BufferedWriter
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStreamWriter
import java.io.Writer
import org.json.JSONObject

class ActionTask : Runnable {
    /**
     * Picks the branch in run; every value other than 0, 1 and 2 takes the last branch.
     */
    private val type: Int
    private val first: Any?
    private val second: Any?
    private val third: Any?
    private val fourth: Any?


    // type 0: reveals the demo link message
    constructor(
        loadingView: LinearLayout,
        messageView: TextView,
        iconView: ImageView,
        statusView: TextView,
    ) {
        // statusView goes to third and iconView to fourth, the reverse of the parameter order; the
        // type 0 branch of run reads them from those same slots.
        this.type = 0
        this.first = loadingView
        this.second = messageView
        this.third = statusView
        this.fourth = iconView
    }

    /**
     * The slots must follow the order the chosen branch casts to; for example, type 1 takes the
     * loading view, the yes view, the no view and then the Message.
     */
    constructor(
        first: Any?,
        second: Any?,
        third: Any?,
        fourth: Any?,
        type: Int,
    ) {
        this.type = type
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
    }

    override fun run() {
        when (type) {
            0 -> {
                val loadingView = first as LinearLayout
                val messageView = second as TextView
                val iconView = fourth as ImageView
                val statusView = third as TextView

                loadingView.visibility = View.GONE
                messageView.setText(
                    "https://demo.example/anti-phishing-demo.html",
                    TextView.BufferType.SPANNABLE
                )
                messageView.visibility = View.VISIBLE
                Linkify.addLinks(messageView, Linkify.ALL)
                iconView.visibility = View.VISIBLE
                statusView.visibility = View.GONE
            }

            1 -> {
                val loadingView = first as LinearLayout
                val yesView = second as TextView
                val noView = third as TextView
                val currentMessage = fourth as Message

                // The two views show the message's two buttons, the yes and the no choice.
                loadingView.setVisibility(View.GONE)
                // getOrNull gives null when buttons is null or has fewer than two entries, so that
                // button shows empty text instead of throwing.
                yesView.setText(currentMessage.buttons?.getOrNull(0))
                yesView.setVisibility(View.VISIBLE)
                // Both buttons are shown but disabled, and Android delivers no taps to a disabled
                // view.
                yesView.setEnabled(false)
                noView.setText(currentMessage.buttons?.getOrNull(1))
                noView.setVisibility(View.VISIBLE)
                noView.setEnabled(false)
            }

            2 -> {
                val transportScheduler = first as TransportScheduler
                val event = second as TransportEvent
                val callbackWrapper = third as CompletionCallback
                val eventPayload = fourth as EventPayload

                // The registry is keyed by backend name; an unknown name ends with an
                // IllegalArgumentException passed to the callback rather than thrown.
                val backendName = event.backendName
                try {
                    val backend =
                        transportScheduler.backendRegistry[backendName]
                    if (backend == null) {
                        val message =
                            "Transport backend '" + backendName + "' is not registered"
                        TransportScheduler.LOGGER.warning(message)
                        callbackWrapper.onComplete(
                            IllegalArgumentException(message)
                        )
                    } else {
                        // transform runs on the calling thread, and only the follow-up work is
                        // handed to the executor, wrapped in a ScheduleEventTask of type 7.
                        val transformedEvent = backend.transform(eventPayload)
                        transportScheduler.executorHolder.schedule(
                            ScheduleEventTask(
                                transportScheduler,
                                event,
                                transformedEvent,
                                7
                            )
                        )
                        // Success is reported once the task is queued, before it has run.
                        callbackWrapper.onComplete(null)
                    }
                } catch (ex: Exception) {
                    // Any exception from the lookup, transform or scheduling is logged with its
                    // message and passed to the callback instead of escaping run.
                    TransportScheduler.LOGGER.warning("Error scheduling event " + ex.message)
                    callbackWrapper.onComplete(ex)
                }
            }

            else -> {
                val userMetadataSaver = first as UserMetadataSaver
                val sessionIdentifier = second as String
                @Suppress("UNCHECKED_CAST")
                val keyValues = third as Map<String, String>
                val rolloutsState = fourth as List<*>
                val crashFileStore = userMetadataSaver.crashFileStore

                // The user-data file is written only when a user id is set; the key values and
                // rollouts below are written either way.
                val userIdForSession =
                    userMetadataSaver.userIdRef.reference
                if (userIdForSession != null) {
                    val userId = userMetadataSaver.userIdRef.reference
                    // The target is this session's user-data file; FileOutputStream opens it
                    // without append, so each run replaces its contents.
                    val file: File =
                        crashFileStore.fileStore.getFile(
                            sessionIdentifier,
                            "user-data"
                        )
                    var fileWriter: Writer? = null
                    try {
                        // The file holds one JSON object, for example {"userId":"abc"}.
                        val metadataJson = JSONObject()
                        metadataJson.put(
                            "userId",
                            userId
                        )
                        val userMetadata =
                            metadataJson.toString()
                        fileWriter = BufferedWriter(
                            OutputStreamWriter(
                                FileOutputStream(file),
                                CrashFileStore.charset
                            )
                        )
                        fileWriter.write(userMetadata)
                        fileWriter.flush()
                    } catch (e: Exception) {
                        // Serialization and write failures are only logged, and the key values and
                        // rollouts are still written afterwards.
                        Log.w(
                            "FirebaseCrashlytics",
                            "Error serializing user metadata.",
                            e
                        )
                    } finally {
                        // Runs whether or not the write succeeded; fileWriter is still null if the
                        // stream could not be opened.
                        CloseUtils.closeQuietly(
                            fileWriter,
                            "Failed to close user metadata file."
                        )
                    }
                }
                // An empty map or list skips its write, so this run does not touch that part of
                // the session's data.
                if (!keyValues.isEmpty()) {
                    crashFileStore.writeKeyValues(
                        sessionIdentifier,
                        keyValues,
                        false,
                    )
                }
                if (!rolloutsState.isEmpty()) {
                    crashFileStore.writeRollouts(sessionIdentifier, rolloutsState)
                }
            }
        }
    }
}
