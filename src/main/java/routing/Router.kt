/*
 * Builds a fresh alert helper and result handler for every analyzed text and passes both to the
 * shared text detector, so no state carries over between calls.
 */
package routing

import android.util.Log
import app.ml.LogSource
import app.ml.TextClassifierHelper
import app.ml.TextDetector
import app.ml.UrlResultHandler

/**
 * Sends one intercepted message text to the text classifier. A harmful verdict is logged to
 * logs_tb (with [LogSource.APP] and the sending package) and raises the phishing alert, titled
 * with the sending package (UrlResultHandler).
 */
class Router {
    fun analyze(text: String, packageName: String?, source: LogSource) {
        // A missing package name becomes an empty sender rather than null.
        val sender = packageName ?: ""
        Log.d("Router", "analyze text from $sender ($source)")
        // Notification role: the logs repository and the alert helper (TextClassifierHelper(0)).
        val notifier = TextClassifierHelper(0)
        val listener = UrlResultHandler(text, notifier, sender, sender)
        TextDetector.getInstance().predictText(text, listener)
    }
}
