// Stand-in for Play Billing's internal helper zze (library piece no job reaches).
package com.google.android.gms.internal.play_billing

import android.content.Intent
import com.android.billingclient.api.BillingResult

class zze {
    companion object {
        @JvmStatic
        fun zzf(intent: Intent?, tag: String): BillingResult = BillingResult.newBuilder().build()

        @JvmStatic
        fun zzl(tag: String, message: String) {
        }
    }
}
