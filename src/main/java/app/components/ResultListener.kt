/*
 * UrlScanner calls onResult once per checkUrl, always on the main thread.
 */
package app.components

import app.ml.UrlCheckResult

/**
 * Receives one verdict: of the URL check (UrlScanner.checkUrl) or of the text classifier.
 */
interface ResultListener {
    fun onResult(output: UrlCheckResult)
}
