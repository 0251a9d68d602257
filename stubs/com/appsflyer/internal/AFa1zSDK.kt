// Stand-in for an AppsFlyer internal (AFa1zSDK is not in the served jar; library piece no job reaches).
package com.appsflyer.internal

import android.content.Context
import android.content.Intent

open class AFa1zSDK {
    companion object {
        @JvmStatic
        fun b(receiver: AFa1zSDK, context: Context, intent: Intent) {
        }
    }
}
