// Stand-in for AndroidX SplashScreen's default keep-on-screen condition (library piece no job reaches).
package runnables

import androidx.core.splashscreen.SplashScreen

class DefaultCondition(kind: Int) : SplashScreen.KeepOnScreenCondition {
    override fun shouldKeepOnScreen(): Boolean = false
}
