/*
 * Reacts to a finished task in one of four ways chosen by kind, with owner holding the object that
 * way needs. The four ways are finishing anonymous sign-in for the main activity, completing a
 * wakeful intent, resolving a bind request's task, or cancelling a scheduled future.
 */
package app.ui

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.Toast
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.WakeLockHolder
import com.google.firebase.messaging.BindRequest
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.messaging.FirebaseMessaging
import app.filter.AnalyticsHolder
import com.ixmerex.anti_phishing.activities.MainActivity
import java.util.concurrent.ScheduledFuture

class SignInCompleteListener(
    val owner: Any,
    val kind: Int
) : OnCompleteListener<Any?> {

    override fun onComplete(task: Task<Any?>) {
        when (kind) {
            0 -> {
                val mActivity = owner as MainActivity
                if (task.isSuccessful) {
                    Log.d("MainActivity", "signInAnonymously:success")
                    val instance = FirebaseDatabase.getInstance()
                    // getReference() with no path gives the database root.
                    val databaseReference = instance.getReference()
                    // The token fetch's result reaches TokenCompleteListener, which stores it under
                    // databaseReference.
                    val appContributionTasks = FirebaseMessaging.getInstance().token as Task<Any?>
                    appContributionTasks.addOnCompleteListener(TokenCompleteListener(mActivity, databaseReference, 0))
                    // A login event with method createUser is logged on every successful sign-in.
                    val bundle = Bundle().apply { putString("method", "createUser") }
                    AnalyticsHolder.analytics.logEvent("login", bundle)
                } else {
                    Log.w("MainActivity", "signInAnonymously:failure", task.getException())
                    // A failure logs the exception and shows a short toast, and no token is
                    // fetched.
                    Toast.makeText(mActivity, "Authentication failed.", Toast.LENGTH_SHORT).show()
                }
            }
            1 -> {
                val mActivity = owner as Intent
                WakeLockHolder.completeWakefulIntent(mActivity)
            }
            2 -> {
                val mActivity = owner as BindRequest
                val casted = mActivity.taskCompletionSource
                // trySetResult does not throw if the task is already complete, so a repeated
                // completion is ignored.
                casted.trySetResult(null)
            }
            else -> {
                val mActivity = owner as ScheduledFuture<*>
                // cancel(false) lets an already running task finish instead of interrupting it.
                mActivity.cancel(false)
            }
        }
    }
}
