// Stand-in for an AppsFlyer internal (AFj1zSDK is not in the served jar; library piece no job reaches).
package com.appsflyer.internal

open class AFj1zSDK {
    companion object {
        @JvmStatic
        fun c(queue: AFj1zSDK, task: AFi1iSDK, runnable: Runnable) {
        }
    }
}
