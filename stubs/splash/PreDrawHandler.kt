// Stand-in for AndroidX SplashScreen's internal pre-draw listener (library piece no job reaches).
package splash

import android.view.View
import android.view.ViewTreeObserver

class PreDrawHandler(owner: Any?, view: View?, kind: Int) : ViewTreeObserver.OnPreDrawListener {
    override fun onPreDraw(): Boolean = true
}
