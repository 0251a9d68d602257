package app.dispatch

import android.content.ComponentCallbacks

import com.ixmerex.anti_phishing.AppController
import com.ixmerex.anti_phishing.fragments.PhishingMapFragment

import org.koin.android.ext.android.get

import uk.co.chrisjenx.calligraphy.CalligraphyConfig

class ContextSupplier(@JvmField val target: ComponentCallbacks, @JvmField val kind: Int) : Function0<Any?> {
    // The owner a view model is resolved for (read by ViewModelInitializer).
    val owner: ComponentCallbacks get() = target

    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                target as AppController
                // Throws when Koin has not been started. Otherwise CalligraphyConfig
                // comes from the root scope.
                return target.get<CalligraphyConfig>()
            }
            else -> return target as PhishingMapFragment
        }
    }
}
