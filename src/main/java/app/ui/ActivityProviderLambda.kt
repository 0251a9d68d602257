/*
 * On each invoke, returns one object from the held activity chosen by kind: the application's
 * billing manager, the activity itself, its default view-model factory, its view-model store, or
 * its default creation extras.
 */
package app.ui

import app.billing.BillingManager
import com.ixmerex.anti_phishing.activities.MainActivity
import kotlin.jvm.internal.Lambda

class ActivityProviderLambda(val activity: MainActivity, val kind: Int) : Lambda<Any?>(0),
    Function0<Any?> {
    override fun invoke(): Any? {
        return when(kind) {
            0 -> (activity.application as com.ixmerex.anti_phishing.AppController).billingClient.value as BillingManager
            1 -> activity
            2 -> activity.defaultViewModelProviderFactory
            3 -> activity.viewModelStore
            else -> {
                activity.defaultViewModelCreationExtras
            }
        }
    }
}
