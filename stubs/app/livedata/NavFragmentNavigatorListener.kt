// Stand-in for Navigation's FragmentNavigator as NavHostFragment registers it (library piece no job reaches).
package app.livedata

import android.content.Context
import androidx.fragment.app.FragmentManager

open class NavFragmentNavigatorListener(@JvmField val context: Context, @JvmField val fragmentManager: FragmentManager, @JvmField val containerId: Int)
