/*
 * Logs the outcome of a remote config fetch-and-activate task under RemoteConfigHelper's tag.
 */
package app.remoteconfig

import android.util.Log

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

class RemoteConfigFetchListener : OnCompleteListener<Any?> {
    override fun onComplete(task: Task<Any?>) {
        val tag = RemoteConfigHelper.TAG
        if (task.isSuccessful) {
            // The result is cast to a nullable Boolean, so a null result logs as null.
            val updated = task.result as Boolean?
            Log.d(tag, "Config params updated: $updated")
            Log.d(tag, "addOnCompleteListener")
            Log.d(tag, "Fetch and activate succeeded")
        } else {
            Log.e(tag, "Fetch failed")
        }
    }
}
