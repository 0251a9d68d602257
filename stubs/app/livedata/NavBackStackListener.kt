// Stand-in for Navigation's DialogFragmentNavigator as NavHostFragment registers it (library piece no job reaches).
package app.livedata

import android.content.Context
import androidx.fragment.app.FragmentManager

open class NavBackStackListener(@JvmField val context: Context, @JvmField val fragmentManager: FragmentManager)
