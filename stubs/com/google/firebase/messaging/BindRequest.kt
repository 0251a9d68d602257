// Stand-in for Firebase Messaging's internal service bind request (its completion source); a library piece no job reaches.
package com.google.firebase.messaging

import com.google.android.gms.tasks.TaskCompletionSource

class BindRequest {
    @JvmField
    val taskCompletionSource = TaskCompletionSource<Void?>()
}
