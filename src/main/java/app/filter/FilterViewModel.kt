package app.filter

import androidx.lifecycle.C
import app.bridge.BridgeHolder
import app.prefs.Preferences
import com.ixmerex.anti_phishing.engine.entity.Filter

class FilterViewModel {
    @JvmField
    val tag: String = FilterViewModel::class.java.simpleName
    /**
     * Must be assigned before first access, or the access throws
     * UninitializedPropertyAccessException.
     */
    lateinit var adapter: BridgeHolder
    @JvmField
    val settings: Preferences = Preferences.getInstance()
    @JvmField
    val filters = C<MutableList<Filter>>()
}
