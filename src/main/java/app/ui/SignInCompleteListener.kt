package app.ui

import analytics.Analytics
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.Toast
import appcore.AppRegistry
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.messaging.A_2
import com.google.firebase.messaging.C
import com.google.firebase.messaging.FirebaseMessaging
import com.ixmerex.anti_phishing.activities.MainActivity
import database.Database
import java.util.concurrent.ScheduledFuture
import jobs.DispatchRunnable

/**
 * kind decides how owner is cast: 0 MainActivity, 1 Intent, 2 C, any other value ScheduledFuture.
 */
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
                    val instance = Database.getInstance()
                    val databaseReference = instance.getReference()
                    val sharedStore = FirebaseMessaging.k_2
                    // The instance lookup runs while holding the FirebaseMessaging class lock.
                    val instanceInternal = synchronized(FirebaseMessaging::class.java) {
                        FirebaseMessaging.getInstance(AppRegistry.defaultApp())
                    }
                    val source = TaskCompletionSource<Any?>()
                    // The token fetch runs on the instance's executor. Its result reaches
                    // TokenCompleteListener through source's task, which stores it under
                    // databaseReference.
                    val tokenRunnable = DispatchRunnable(13, instanceInternal, source)
                    val executor = instanceInternal.f
                    executor.execute(tokenRunnable)
                    val appContributionTasks = source.getTask()
                    appContributionTasks.addOnCompleteListener(TokenCompleteListener(mActivity, databaseReference, 0))
                    val bundle = Bundle().apply { putString("method", "createUser") }
                    Analytics.tracker.logEvent(bundle, "login")
                } else {
                    Log.w("MainActivity", "signInAnonymously:failure", task.getException())
                    // 0 is Toast.LENGTH_SHORT.
                    Toast.makeText(mActivity, "Authentication failed.", 0).show()
                }
            }
            1 -> {
                val mActivity = owner as Intent
                A_2.b(mActivity)
            }
            2 -> {
                val mActivity = owner as C
                val casted = mActivity.b
                // trySetResult does nothing when the task is already complete, so a repeat
                // completion does not throw.
                casted.trySetResult(null)
            }
            else -> {
                val mActivity = owner as ScheduledFuture<*>
                // false lets a run already in progress finish and only stops later runs.
                mActivity.cancel(false)
            }
        }
    }
}
