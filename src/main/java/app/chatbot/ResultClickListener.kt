/*
 * Switches the detector screen's text, URL and domain panels between their ready and loading
 * states, and can copy a result into the URL field. The action code picks the effect. Code 0
 * copies the target's text into the URL field and resets the fragment. Codes 1, 3 and 5 restore
 * the prompt and show the ready group of the text, URL or domain panel. Codes 2 and 4 show the
 * loading indicator of the text or URL panel, and any other code shows the domain panel's loading
 * indicator, each with the fragment's analyzing message.
 */
package app.chatbot

import android.view.View
import android.widget.TextView
import com.ixmerex.anti_phishing.R
import com.ixmerex.anti_phishing.fragments.DetectorFragment

class ResultClickListener : View.OnClickListener {
    val action: Int
    val target: TextView
    val fragment: DetectorFragment

    constructor(resultText: TextView, fragment: DetectorFragment, action: Int) {
        this.action = action
        target = resultText
        this.fragment = fragment
    }

    /**
     * This shorter form always uses action 0, the copy-and-reset branch.
     */
    constructor(fragment: DetectorFragment, resultText: TextView) {
        action = 0
        this.fragment = fragment
        target = resultText
    }

    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                // Like every branch, this one needs fragment.binding to be non-null, or the !!
                // throws.
                fragment.binding!!.urlSearch.setText(target.text)
                fragment.resetState()
            }

            1 -> {
                // The prompt goes into both the target and the binding's result text, which may be
                // the same view.
                target.text = fragment.getString(R.string.enter_url)
                val binding = fragment.binding!!
                binding.resultText.text = fragment.getString(R.string.enter_url)
                binding.textReadyGroup.visibility = View.VISIBLE
                binding.textLoading.visibility = View.INVISIBLE
            }

            2 -> {
                println("Start analyzing... please wait!!!")
                target.text = fragment.analyzingMessage()
                val binding = fragment.binding!!
                binding.textReadyGroup.visibility = View.INVISIBLE
                binding.textLoading.visibility = View.VISIBLE
            }

            3 -> {
                target.text = fragment.getString(R.string.enter_url)
                val binding = fragment.binding!!
                binding.resultText.text = fragment.getString(R.string.enter_url)
                binding.urlReadyGroup.visibility = View.VISIBLE
                binding.urlLoading.visibility = View.INVISIBLE
            }

            4 -> {
                print("Start analyzing... please wait!!!")
                target.text = fragment.analyzingMessage()
                val binding = fragment.binding!!
                binding.urlReadyGroup.visibility = View.INVISIBLE
                binding.urlLoading.visibility = View.VISIBLE
            }

            5 -> {
                target.text = fragment.getString(R.string.enter_url)
                val binding = fragment.binding!!
                binding.resultText.text = fragment.getString(R.string.enter_url)
                binding.domainReadyGroup.visibility = View.VISIBLE
                binding.domainLoading.visibility = View.INVISIBLE
            }

            else -> {
                // Every code not listed above lands here and starts the domain loading state,
                // including negative codes and codes of 6 or more.
                println("Start analyzing domain ... please wait!!!")
                target.text = fragment.analyzingMessage()
                val binding = fragment.binding!!
                binding.domainReadyGroup.visibility = View.INVISIBLE
                binding.domainLoading.visibility = View.VISIBLE
            }
        }
    }
}
