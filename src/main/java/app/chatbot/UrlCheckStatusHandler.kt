/*
 * Turns a URL check result into UI feedback through the DetectorViewModel that owns this handler.
 * Phishing and safe results choose a color, a message and a result label. These go to
 * showDelayedResult together with the drawable, both views, two fixed delays and choice. A server
 * error asks the owner to restore the views after a delay, and any other result is only logged.
 */
package app.chatbot

import android.graphics.drawable.Drawable
import android.widget.Button
import android.widget.TextView
import app.components.ResultListener
import app.ml.UrlCheckResult
import com.bumptech.glide.AppContextHolder
import com.ixmerex.anti_phishing.R

/**
 * URL check result handlers
 */
internal class UrlCheckStatusHandler(
    private val owner: DetectorViewModel,
    private val url: String,
    private val drawable: Drawable,
    private val resultText: TextView,
    private val button: Button,
    private val choice: Int
) : ResultListener {
    override fun onResult(status: UrlCheckResult) {
        when (status) {
            UrlCheckResult.PHISHING,
            UrlCheckResult.PHISHING2 -> {
                // Logs the two phrases joined by a space, followed by the checked url in
                // parentheses.
                println(String.format("%s %s (%s)", "Unsafe Url!", "potential phishing site!", url))
                println("UI--> TOXIC URL")
                // Color and text are resolved through the application context when each result
                // arrives, not through the button's context.
                val color = AppContextHolder.getAppContext().getColor(R.color.brand_blue)
                val text = AppContextHolder.getAppContext().getString(R.string.url_phishing_text)
                // Both delays and choice pass straight to the owner. The phishing and safe
                // branches differ only in resource ids and log lines.
                owner.showDelayedResult(
                    drawable,
                    resultText,
                    button,
                    R.string.unsafe_result,
                    color,
                    text,
                    2000,
                    3000
                    , choice
                )
            }
            
            UrlCheckResult.SAFE,
            UrlCheckResult.SAFE2 -> {
                println("UI-->  SAFE URL")
                val color = AppContextHolder.getAppContext().getColor(R.color.safe_color)
                val text = AppContextHolder.getAppContext().getString(R.string.url_safe_text)
                owner.showDelayedResult(
                    drawable,
                    resultText,
                    button,
                    R.string.safe_result,
                    color,
                    text,
                    2000,
                    3000,
                    choice
                )
            }
            
            UrlCheckResult.SERVER_ERROR -> {
                println("UI--> SERVER ERROR")
                // No color or text is chosen here; the owner receives only the drawable and the
                // two views.
                owner.restoreAfterDelay(drawable, resultText, button)
            }
            
            else -> {
                // Any result other than the five handled above ends here and changes no views.
                println("nothing")
            }
        }
    }
}
