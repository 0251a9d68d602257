/*
 * Supplies the application context as a zero-argument function, suited to a lazy initializer.
 */
package app.permission

import com.bumptech.glide.AppContextHolder
import com.ixmerex.anti_phishing.AppController

object AppContextProvider : () -> Any? {
    override fun invoke(): Any? {
        val app = AppController.instance
        return AppContextHolder.getAppContext()
    }
}
