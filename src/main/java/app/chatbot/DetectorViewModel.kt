/*
 * Checks a domain or a link for phishing and shows the verdict on a button and a text view. Each
 * scan first puts the button into a progress state and disables it, then compares the host with
 * the local filter list. A hit shows a result after a fixed delay. A miss hands the lookup to a
 * Firebase query or a URL scanner callback, and either one receives this model so it can post the
 * verdict. Any exception logs an analytics event and posts a restore task. Every result reaches
 * the views through a runnable posted on the main looper after a delay.
 */
package app.chatbot

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.appcompat.content.res.AppCompatResources
import app.filter.AnalyticsHolder
import app.filter.FilterRuleLoader
import app.scanner.UrlScanner
import app.tasks.TaskRunner
import app.util.DomainNormalizer
import com.google.firebase.database.FirebaseDatabase
import app.widgets.showProgress
import com.bumptech.glide.AppContextHolder
import com.ixmerex.anti_phishing.R
import java.util.regex.Pattern

class DetectorViewModel : ViewModel() {
    private val tag = "DetectorViewModel"
    val liveResult = MutableLiveData<String>()

    fun scanDomain(domainName: String?, resultText: TextView, button: Button) {
        // The icon is loaded before the try so that the catch branch can pass it to
        // restoreAfterDelay.
        val safeIcon = AppCompatResources.getDrawable(AppContextHolder.getAppContext(), R.drawable.ic_safe)!!

        try {
            // An empty name skips the whole scan and leaves the button untouched. A null name is
            // not equal to the empty string, so it goes on.
            if (!domainName.equals("")) {
                println("Running on domains table DB ! $domainName")
                val size = AppContextHolder.getAppContext().resources.getDimensionPixelSize(R.dimen.icon_size_status)
                // The icon is given a square size equal to the status icon dimension before any
                // runnable shows it.
                safeIcon.setBounds(0, 0, size, size)

                button.showProgress(ProgressConfigurator.DEFAULT)
                button.isEnabled = false
                AnalyticsHolder.analytics.setUserProperty("favorite_domain", domainName)
                // A hit is an entry equal to the input, ignoring case and the spaces entries keep,
                // as CaptureUrlService compares them; "exam" does not match "example.com".
                val foundDomain = FilterRuleLoader.domains.filter { it.trim().equals(domainName!!, ignoreCase = true) }

                // On a filter miss, the query matches children of "domains" whose domain field
                // equals the input exactly, and unlike the filter this match is case-sensitive. It
                // reads at most one child, only once, and DomainQueryListener then shows the
                // verdict through this model.
                if (foundDomain.isEmpty()) {
                    FirebaseDatabase.getInstance().getReference().child("domains")
                        .orderByChild("domain")
                        .equalTo(domainName)
                        .limitToFirst(1)
                        .addListenerForSingleValueEvent(detection.DomainQueryListener(this, safeIcon, resultText, button))
                } else {
                    println("$domainName  --> found in filter domain ")
                    // A filter hit counts as safe. The runnable is posted after 1500 ms and gets
                    // 1000 ms as its result delay, with choice 0.
                    showDelayedResult(
                        safeIcon,
                        resultText,
                        button,
                        R.string.safe_result,
                        AppContextHolder.getAppContext().getColor(R.color.safe_color),
                        AppContextHolder.getAppContext().getString(R.string.safe),
                        1000,
                        1500,
                        0
                    )
                }
            }
        } catch (e: Exception) {
            // The input that raised the exception is logged as an invalid_domain event, and the
            // button is restored 1.5 s later.
            val params = Bundle().apply {
                putString("invalid_domain", domainName)
            }
            AnalyticsHolder.analytics.logEvent("invalid_domain", Bundle(params))

            Log.e(tag, "scanDomain: ${e.message}")
            restoreAfterDelay(safeIcon, resultText, button)

        }
    }

    /**
     * choice is passed unchanged to the result runnables, but the restore path does not use it.
     */
    fun scanUrl(urlName: String?, resultText: TextView, button: Button, choice: Int) {
        val safeIcon = AppCompatResources.getDrawable(AppContextHolder.getAppContext(), R.drawable.ic_safe)!!

        try {
            println("Running ML-URL on! $urlName")
            val size = AppContextHolder.getAppContext().resources.getDimensionPixelSize(R.dimen.icon_size_status)
            safeIcon.setBounds(0, 0, size, size)
            button.showProgress(ProgressConfigurator.ALTERNATE)
            button.isEnabled = false

            // Keeps the last link found in the text, without surrounding parentheses
            var url: String? = null
            val pat = Pattern.compile("\\(?\\b(https?://|www[.]|ftp://)[-A-Za-z0-9+&@#/%?=~_()|!:,.;]*[-A-Za-z0-9+&@#/%=~_()|]")
            val mat = pat.matcher(urlName!!)
            while (mat.find()) {
                url = mat.group()!!
                if (url.startsWith("(") && url.endsWith(")")) {
                    url = url.substring(1, url.length - 1)
                }
            }
            // If no link was found this throws, so text without a link ends in the catch branch as
            // invalid_url.
            url!!

            // Text that contains the fixed sample page address is reported as unsafe without any
            // lookup. The runnable is posted after 3000 ms with a 2000 ms result delay.
            if (url.contains("https://demo.example/phishing-page-sample.html")) {
                showDelayedResult(safeIcon, resultText, button, R.string.unsafe_result, AppContextHolder.getAppContext().getColor(R.color.danger_color), AppContextHolder.getAppContext().getString(R.string.phishing_keywords_alert), 2000, 3000, choice)
            } else {
                // The extracted host goes through the same filter as scanDomain.
                val domainName = DomainNormalizer.getDomain(url)
                // If the host is null, domainName!! throws as soon as the filter has an entry, and
                // the scan ends in the catch branch.
                val foundDomain = FilterRuleLoader.domains.filter { it.trim().equals(domainName!!, ignoreCase = true) }

                if (foundDomain.isEmpty()) {
                    // On a miss, the scanner answers through UrlCheckStatusHandler, which holds
                    // this model, the url, the views and choice so it can post the verdict.
                    val callback = UrlCheckStatusHandler(this, url, safeIcon, resultText, button, choice)
                    UrlScanner.getInstance().checkUrl(url, callback)
                } else {
                    println("UI-->  SAFE URL from Filter")
                    // A filter hit shows the safe label with the unknown status text, whereas
                    // scanDomain shows the safe text.
                    showDelayedResult(safeIcon, resultText, button, R.string.safe_result, AppContextHolder.getAppContext().getColor(R.color.safe_color), AppContextHolder.getAppContext().getString(R.string.unknown_status), 1000, 1500, choice)
                }
            }
        } catch (e: Exception) {
            val params = Bundle().apply {
                putString("invalid_url", urlName)
            }
            AnalyticsHolder.analytics.logEvent("invalid_url", Bundle(params))
            
            Log.e(tag, "scanUrl: ${e.message}")
            restoreAfterDelay(safeIcon, resultText, button)
        }
    }

    /**
     * Every failed scan in this class ends here. It posts TaskRunner with the button, icon, text
     * view and the argument 4, to run on the main thread after 1500 ms.
     */
    internal fun restoreAfterDelay(safeIcon: Drawable, resultText: TextView, button: Button) {
        Handler(Looper.getMainLooper()).postDelayed(TaskRunner(button, safeIcon, resultText, 4), 1500)
    }

    /**
     * postDelay sets when the task runs. resultDelay is passed through to ButtonAnimationRunnable.
     */
    internal fun showDelayedResult(safeIcon: Drawable, resultText: TextView, button: Button, labelRes: Int, statusColor: Int, statusText: String, resultDelay: Long, postDelay: Long, choice: Int) {
        // The Handler is bound to the main looper, so the runnable runs on the UI thread whatever
        // thread calls this method.
        Handler(Looper.getMainLooper()).postDelayed(
            ButtonAnimationRunnable(button, safeIcon, choice, resultDelay, labelRes, resultText, statusColor, statusText),
            postDelay
        )
    }
}
