// Stand-in for Firebase Performance's SessionManager with its internal static b (library piece no job reaches).
package com.google.firebase.perf.session

import android.content.Context
import sessions.SessionRecord

open class SessionManager {
    companion object {
        @JvmStatic
        fun b(manager: SessionManager, context: Context, record: SessionRecord) {
        }
    }
}
