package app.dispatch

import android.content.ComponentCallbacks

import com.ixmerex.anti_phishing.AppController
import com.ixmerex.anti_phishing.fragments.PhishingMapFragment

import globals.GlobalContainer

import scopes.ScopeRegistry

import uk.co.chrisjenx.calligraphy.CalligraphyConfig

class ContextSupplier(@JvmField val target: ComponentCallbacks, @JvmField val kind: Int) : Function0<Any?> {
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                target as AppController
                // Throws when no global container has been started. Otherwise CalligraphyConfig
                // comes from the root scope.
                val container = GlobalContainer.current
                    ?: throw IllegalStateException("KoinApplication has not been started")
                return (container.scopeRegistry as ScopeRegistry).rootScope.get(CalligraphyConfig::class)
            }
            else -> return target as PhishingMapFragment
        }
    }
}
