// Stand-in for Firebase Messaging's internal wake-lock holder (completeWakefulIntent); a library piece no job reaches.
package com.google.firebase.messaging

import android.content.Intent

object A_2 {
    @JvmStatic
    fun b(intent: Intent) {
    }
}
