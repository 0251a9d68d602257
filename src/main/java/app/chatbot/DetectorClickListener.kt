/*
 * Handles clicks on the detector screen and picks its behaviour from the action code fixed at
 * construction. Code 0 resets the fragment. Code 1 stores a flag that the floating paste view was
 * dismissed, then removes that view. Any other code submits input, and the fragment's mode
 * selector picks the source: a typed URL, a typed domain or one decoded barcode. Valid typed input
 * hides the soft keyboard and goes to the fragment's detectionRunner together with the result text
 * and submit button, while invalid input flags the field. All state lives in the fragment and its
 * binding, which the submit path needs to be non-null.
 */
package app.chatbot

import android.content.Context
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import app.dispatch.Dispatcher
import app.text.util.AppUtils
import app.util.DomainNormalizer
import com.ixmerex.anti_phishing.R
import com.ixmerex.anti_phishing.fragments.DetectorFragment
import java.util.Locale
import java.util.regex.Pattern

class DetectorClickListener : View.OnClickListener {
    /**
     * Treated as a submit for every value other than 0 and 1, negative values included.
     */
    val action: Int
    val fragment: DetectorFragment

    constructor(f: DetectorFragment, action: Int) {
        this.action = action
        fragment = f
    }

    override fun onClick(v: View) {
        when (action) {
            0 -> fragment.resetState()
            1 -> {
                // Remember that the floating paste view was dismissed, then remove it
                val context = fragment.requireContext()
                AppUtils.getInstance(context.applicationContext)
                Dispatcher.setAppBoolean(context.applicationContext, "PASTEFLOATING.STATE", true)
                fragment.rootLayout.removeView(fragment.overlayView)
            }
            else -> when (fragment.binding!!.modeSelector.selectedIndex) {
                0 -> {
                    // The prompt replaces the result text before validation, so a failed check
                    // never leaves an earlier result on screen.
                    fragment.binding!!.resultText.text = fragment.getString(R.string.enter_url)
                    val urlInput: String = fragment.binding!!.urlSearch.text.toString().lowercase(Locale.ROOT)
                        .trim()
                    val input: String = fragment.binding!!.urlSearch.text.toString().trim()
                        .lowercase(Locale.ROOT)
                    var matchFound = false
                    // There are three outcomes: empty input hides the ready group and flags the
                    // field, input starting with http is searched for a URL, and anything else is
                    // flagged. Only the middle case can set matchFound to true.
                    if (input == "") {
                        fragment.binding!!.urlSearch.setError(fragment.getString(R.string.urlEmpty), fragment.errorIcon())
                        fragment.binding!!.urlReadyGroup.visibility = View.INVISIBLE
                        matchFound = false
                    } else if (input.startsWith("http")) {
                        // The prefix test alone is not enough. "httpfoo" passes startsWith but the
                        // pattern finds no scheme in it, so matchFound stays false and the field
                        // is flagged.
                        val matcher = Pattern.compile("\\(?\\b(https?://|www[.]|ftp://)[-A-Za-z0-9+&@#/%?=~_()|!:,.;]*[-A-Za-z0-9+&@#/%=~_()|]")
                            .matcher(input)
                        while (matcher.find()) {
                            matchFound = true
                        }
                        if (!matchFound) {
                            fragment.binding!!.urlSearch.setError(fragment.getString(R.string.urlEmpty), fragment.errorIcon())
                        }
                    } else {
                        println("HTTP protocol not found in $input ")
                        fragment.binding!!.urlSearch.setError(fragment.getString(R.string.urlEmpty), fragment.errorIcon())
                        matchFound = false
                    }
                    if (matchFound) {
                        // Keep the last URL found, without surrounding parentheses
                        var matchedUrl: String? = null
                        val matcher = Pattern.compile("\\(?\\b(https?://|www[.]|ftp://)[-A-Za-z0-9+&@#/%?=~_()|!:,.;]*[-A-Za-z0-9+&@#/%=~_()|]")
                            .matcher(urlInput)
                        while (matcher.find()) {
                            var url: String = matcher.group()
                            // Only a matching pair is stripped, so a match that starts with "("
                            // but ends in another character keeps its parenthesis.
                            if (url.startsWith("(") && url.endsWith(")")) {
                                url = url.substring(1, url.length - 1)
                            }
                            matchedUrl = url
                        }
                        if (matchedUrl != null) {
                            val view: View? = fragment.view
                            // fragment.view is null once the fragment's view is gone. In that case
                            // the keyboard is left alone, but the scan still runs.
                            if (view != null) {
                                val inputMethodManager =
                                    view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                                inputMethodManager.hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
                            }
                            try {
                                // Any exception here is logged and the click is otherwise dropped.
                                // This includes the NullPointerException from a null
                                // detectionRunner.
                                fragment.detectionRunner!!.scanUrl(
                                    matchedUrl,
                                    fragment.binding!!.resultText,
                                    fragment.binding!!.btnSubmit,
                                    0
                                )
                                val debugMessage = "Running ML detection, please wait...!\n$matchedUrl"
                                println(debugMessage)
                            } catch (e: Exception) {
                                Log.e("DetectorFragment", e.message.toString())
                            }
                        }
                    }
                }
                1 -> {
                    fragment.binding!!.resultText.text = fragment.getString(R.string.enter_url)
                    // All whitespace is removed, not just the ends, so " Exa mple.COM " becomes
                    // "example.com".
                    val rawDomain = fragment.binding!!.domainInput.text.toString()
                        .lowercase(Locale.ROOT)
                        .filterNot { it.isWhitespace() }
                    // An empty domain only writes a message in the error color into the result
                    // text. The domain field itself is not flagged.
                    if (rawDomain == "") {
                        val textColor = fragment.requireContext().getColor(R.color.md_theme_dark_onError)
                        fragment.binding!!.resultText.setTextColor(textColor)
                        fragment.binding!!.resultText.text = fragment.getString(R.string.domainEmpty)
                    } else {
                        // matches() needs the whole string to fit. Each label has 1 to 63 letters,
                        // digits or hyphens, with no hyphen at either end, and is followed by a
                        // dot; the string then ends in a 2 to 6 letter suffix. "mail.example.com"
                        // passes, while "-x.com", "example.c" and "example.com/path" fail.
                        val domainPattern = Pattern.compile("^((?!-)[A-Za-z0-9-]{1,63}(?<!-)\\.)+[A-Za-z]{2,6}")
                        val isValidDomain = domainPattern.matcher(rawDomain).matches()
                        if (!isValidDomain) {
                            fragment.binding!!.domainReadyGroup.visibility = View.INVISIBLE
                            fragment.binding!!.domainInput.setError(fragment.getString(R.string.domainWrong), fragment.errorIcon())
                        } else {
                            // A failure while normalizing or starting the scan is handled like
                            // invalid input: it is logged, the ready group is hidden and the field
                            // is flagged.
                            try {
                                val normalizedDomain = DomainNormalizer.normalize(rawDomain)
                                println(normalizedDomain)
                                val view: View? = fragment.view
                                if (view != null) {
                                    val inputMethodManager =
                                        view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                                    inputMethodManager.hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
                                }
                                fragment.detectionRunner!!.scanDomain(
                                    normalizedDomain,
                                    fragment.binding!!.resultText,
                                    fragment.binding!!.btnSubmit
                                )
                            } catch (e: Exception) {
                                Log.e("DetectorFragment", e.message.toString())
                                fragment.binding!!.domainReadyGroup.visibility = View.INVISIBLE
                                fragment.binding!!.domainInput.setError(fragment.getString(R.string.domainWrong), fragment.errorIcon())
                            }
                        }
                    }
                }
                2 -> {
                    fragment.binding!!.resultText.text = fragment.getString(R.string.enter_url)
                    // One decoded code goes through the same URL check as a typed URL.
                    fragment.barcodeView.decodeSingle { result ->
                        val binding = fragment.binding
                        // binding is read inside the callback, where it may already be null. A
                        // null binding or null decoded text drops the result.
                        if (binding != null && result.text != null) {
                            // The decoded text is placed in the URL field and passed straight to
                            // scanUrl. Here detectionRunner is null-checked rather than asserted.
                            binding.urlSearch.setText(result.text)
                            fragment.detectionRunner?.scanUrl(result.text, binding.resultText, binding.btnSubmit, 0)
                        }
                    }
                }
            }
        }
    }
}
