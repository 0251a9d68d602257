// Stand-in for Play Billing's internal ProxyBillingActivityV2 (library piece no job reaches).
package com.android.billingclient.api

import android.app.Activity
import android.os.ResultReceiver

open class ProxyBillingActivityV2 : Activity() {
    @JvmField
    var c: ResultReceiver? = null
}
