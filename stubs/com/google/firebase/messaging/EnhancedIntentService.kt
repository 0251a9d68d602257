// Stand-in for Firebase Messaging's internal intent service (finishTask); a library piece no job reaches.
package com.google.firebase.messaging

import android.app.Service
import android.content.Intent

abstract class EnhancedIntentService : Service() {
    fun finishTask(intent: Intent) {
    }

    open fun handleIntent(intent: Intent) {
    }
}
