// Stand-in for NavHostFragment's saved-state providers (library piece no job reaches).
package app.livedata

import android.os.Bundle
import androidx.savedstate.SavedStateRegistry

open class NavStateSaver(@JvmField val target: Any?, @JvmField val kind: Int) : SavedStateRegistry.SavedStateProvider {
    override fun saveState(): Bundle = Bundle()
}
