/*
 * Waits three seconds, then adds the temporary message on the main dispatcher, because
 * addTempMessage changes the adapter and the RecyclerView.
 */
package app.chatbot

import android.text.SpannableStringBuilder
import com.ixmerex.anti_phishing.fragments.ChatBotFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun delayedTempMessage(fragment: ChatBotFragment, builder: SpannableStringBuilder) {
    delay(3000)  // 3000 ms sleep

    withContext(Dispatchers.Main) {
        addTempMessage(fragment, builder)
    }
}
