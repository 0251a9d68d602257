/*
 * Plays a scripted chatbot sequence on a ChatBotFragment: a fixed series of message tasks runs one
 * after another with fixed pauses between them, then a dummy-link step, then a closing message.
 * Each task is passed as the block to withContext on the IO dispatcher, and its result is awaited
 * before the next pause starts, so messages appear in a strict order. The fragment is the only
 * shared state, and its input is re-enabled on every exit path: completion, a failed step, or the
 * outer catch.
 */
package app.chatbot

import android.util.Log
import com.ixmerex.anti_phishing.R
import com.ixmerex.anti_phishing.fragments.ChatBotFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class UnlockSequence(private val fragment: ChatBotFragment) {

    /**
     * The caller's scope is used only to launch the dummy-link job. Every other step runs inside
     * this suspend call.
     */
    suspend fun unlock(scope: CoroutineScope) {
        try {
            // Each step hands back a Deferred from the IO dispatcher; a failed await ends the sequence
            // and gives the input back.
            val iconDeferred = withContext(Dispatchers.IO, IconInfoTask(fragment))
            try {
                iconDeferred.await()
            } catch (e: Exception) {
                Log.d(fragment.TAG, "Error getting Icon info: $e")
                return fragment.setInputEnabled(true)
            }

            // The fixed pause spaces out the bot messages. Total waiting before the closing
            // message is 3+3+3+6+5+5+3 = 28 seconds, plus task time.
            delay(3000L)

            val suddenlyDeferred = withContext(Dispatchers.IO, SuddenlyInfoTask(fragment))
            try {
                suddenlyDeferred.await()
            } catch (e: Exception) {
                Log.d(fragment.TAG, "Error getting Suddenly info: $e")
                return fragment.setInputEnabled(true)
            }

            delay(3000L)

            val urlMessageDeferred = withContext(Dispatchers.IO, UrlMessageTask(fragment))
            // This is the only step whose awaited value is kept, and it is only printed.
            val urlResult: String = try {
                urlMessageDeferred.await()
            } catch (e: Exception) {
                Log.d(fragment.TAG, "Error getting Suddenly info: $e")
                return fragment.setInputEnabled(true)
            }

            println("#URL --> $urlResult")

            // No pause follows the URL step, so the link-check message comes right after it.
            val linkCheckDeferred = withContext(Dispatchers.IO, LinkCheckMessageTask(fragment))
            try {
                linkCheckDeferred.await()
            } catch (e: Exception) {
                Log.d(fragment.TAG, "Error getting message info:${e.message} ")
                return fragment.setInputEnabled(true)
            }

            delay(3000L)

            val protectionDeferred = withContext(Dispatchers.IO, ProtectionMessageTask(fragment))
            try {
                protectionDeferred.await()
            } catch (e: Exception) {
                Log.d(fragment.TAG, "Error getting message info: $e")
                return fragment.setInputEnabled(true)
            }

            delay(6000L)

            val detectionLogDeferred = withContext(Dispatchers.IO, DetectionLogMessageTask(fragment))
            try {
                detectionLogDeferred.await()
            } catch (e: Exception) {
                Log.d(fragment.TAG, "Error getting message info: $e")
                return fragment.setInputEnabled(true)
            }

            delay(5000L)

            val tryLinkDeferred = withContext(Dispatchers.IO, TryLinkMessageTask(fragment))
            try {
                tryLinkDeferred.await()
            } catch (e: Exception) {
                Log.d(fragment.TAG, "Error getting message info: $e")
                return fragment.setInputEnabled(true)
            }

            delay(5000L)

            // The link prompt is shown straight from the fragment rather than through a task.
            val botLinkMessage = fragment.getString(R.string.iit_go_to_dummy_link)
            ChatBotFragment.showDelayedMessage(fragment, botLinkMessage)

            // The job is joined, so the closing message waits for the dummy-link handling to
            // finish.
            val job = scope.launch(block = DummyLinkTask(fragment))
            job.join()

            println("Now processing of the dummy link request is complete")
            delay(3000L)

            val closingDeferred = withContext(Dispatchers.IO, ClosingMessageTask(fragment))
            try {
                closingDeferred.await()
            } catch (e: Exception) {
                Log.d(fragment.TAG, "Error getting message info: $e")
                return fragment.setInputEnabled(true)
            }

            println("unlock -->  completed")
            fragment.setInputEnabled(true)

        } catch (e: Exception) {
            Log.d(fragment.TAG, e.message.toString())
            println("unlock -->  completed")
            fragment.setInputEnabled(true)
        }
    }
}
