package app.chatbot

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import app.filter.AnalyticsHolder

/**
 * Base fragment that can log screen view events
 */
abstract class ScreenTrackingFragment : Fragment() {
    
    /**
     * Called from onViewCreated once the fragment's view exists
     */
    abstract fun onContentReady()
    
    /**
     * onContentReady runs on every view creation, so it runs again whenever the view is recreated.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        onContentReady()
    }
    
    companion object {
        /**
         * Helper method to log screen view events
         */
        @JvmStatic
        fun logScreenView(screenName: String) {
            // The name is sent as both screen_name and screen_class of a screen_view event.
            val params = Bundle().apply {
                putString("screen_name", screenName)
                putString("screen_class", screenName)
            }
            AnalyticsHolder.logEvent(params, "screen_view")
        }
    }
}
