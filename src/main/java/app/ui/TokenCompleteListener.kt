/*
 * Handles a finished task by kind. Kind 0 stores a fetched messaging token for the signed-in user,
 * and any other kind finishes the given intent on the wrapped service.
 */
package app.ui

import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.util.Log
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.FirebaseAuth
import com.ixmerex.anti_phishing.R
import com.ixmerex.anti_phishing.activities.MainActivity
import com.google.firebase.database.DatabaseReference

class TokenCompleteListener(
    val context: ContextWrapper,
    val value: Any,
    val kind: Int
) : OnCompleteListener<Any?> {

    override fun onComplete(task: Task<Any?>) {
        val target = value
        val wrapper = context
        when (kind) {
            0 -> {
                val activity: Context = wrapper as MainActivity
                val databaseReference = target as DatabaseReference
                // A failed fetch is only logged, so the stored token stays unchanged.
                if (!task.isSuccessful) {
                    Log.w("MainActivity", "Fetching FCM registration token failed", task.getException())
                } else {
                    // The task's result is taken as the token string and logged through a
                    // formatted string resource.
                    val token = task.getResult() as String
                    Log.d("MainActivity", activity.getString(R.string.msg_token_fmt, token))
                    val currentUser = FirebaseAuth.getInstance().currentUser
                    // The token is written under users/<uid>/token below the given reference.
                    // Nothing is written while no user is signed in.
                    if (currentUser != null) {
                        val uid = currentUser.uid
                        if (uid != null) {
                            databaseReference.child("users").child(uid).child("token").setValue(token)
                        }
                    }
                }
            }
            else -> {
                (wrapper as com.google.firebase.messaging.EnhancedIntentService).finishTask(target as Intent)
            }
        }
    }
}
