// Stand-in for Firebase Messaging's internal wake-lock holder (completeWakefulIntent); a library piece no job reaches.
package com.google.firebase.messaging

import android.content.Intent

object WakeLockHolder {
    /**
     * Does nothing here; the library's version releases the wake lock held for the intent.
     */
    @JvmStatic
    fun completeWakefulIntent(intent: Intent) {
    }
}
