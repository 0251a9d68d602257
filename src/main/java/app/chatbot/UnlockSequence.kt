package app.chatbot

import android.util.Log
import com.ixmerex.anti_phishing.R
import com.ixmerex.anti_phishing.fragments.ChatBotFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Plays the scripted unlock steps one after another; each later step runs only when every earlier
 * await has succeeded.
 */
class UnlockSequence(private val fragment: ChatBotFragment) {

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

            // The fixed pauses total 3+3+3+6+5+5+3 = 28 seconds, so a full run takes at least that
            // long on top of the tasks themselves.
            delay(3000L)

            val suddenlyDeferred = withContext(Dispatchers.IO, SuddenlyInfoTask(fragment))
            try {
                suddenlyDeferred.await()
            } catch (e: Exception) {
                Log.d(fragment.TAG, "Error getting Suddenly info: $e")
                return fragment.setInputEnabled(true)
            }

            delay(3000L)

            val fetchDeferred = withContext(Dispatchers.IO, SuddenlyFetchTask(fragment))
            val urlResult: String = try {
                fetchDeferred.await()
            } catch (e: Exception) {
                Log.d(fragment.TAG, "Error getting Suddenly info: $e")
                return fragment.setInputEnabled(true)
            }

            println("#URL --> $urlResult")

            // Runs straight after the fetch, with no pause in between.
            val urlLogDeferred = withContext(Dispatchers.IO, UrlLogTask(fragment))
            try {
                urlLogDeferred.await()
            } catch (e: Exception) {
                Log.d(fragment.TAG, "Error getting message info:${e.message} ")
                return fragment.setInputEnabled(true)
            }

            delay(3000L)

            val messageDeferred = withContext(Dispatchers.IO, MessageInfoTask(fragment))
            try {
                messageDeferred.await()
            } catch (e: Exception) {
                Log.d(fragment.TAG, "Error getting message info: $e")
                return fragment.setInputEnabled(true)
            }

            delay(6000L)

            val messageFetchDeferred = withContext(Dispatchers.IO, MessageFetchTask(fragment))
            try {
                messageFetchDeferred.await()
            } catch (e: Exception) {
                Log.d(fragment.TAG, "Error getting message info: $e")
                return fragment.setInputEnabled(true)
            }

            delay(5000L)

            val messageRetryDeferred = withContext(Dispatchers.IO, MessageRetryTask(fragment))
            try {
                messageRetryDeferred.await()
            } catch (e: Exception) {
                Log.d(fragment.TAG, "Error getting message info: $e")
                return fragment.setInputEnabled(true)
            }

            delay(5000L)

            val botLinkMessage = fragment.getString(R.string.iit_go_to_dummy_link)
            ChatBotFragment.showDelayedMessage(fragment, botLinkMessage)

            // join suspends until the link task finishes, so the unlock status check below never
            // starts before it.
            val job = scope.launch(block = DummyLinkTask(fragment))
            job.join()

            println("Now processing of the dummy link request is complete")
            delay(3000L)

            val unlockDeferred = withContext(Dispatchers.IO, UnlockStatusTask(fragment))
            try {
                unlockDeferred.await()
            } catch (e: Exception) {
                Log.d(fragment.TAG, "Error getting message info: $e")
                return fragment.setInputEnabled(true)
            }

            println("unlock -->  completed")
            fragment.setInputEnabled(true)

        } catch (e: Exception) {
            // Reached by failures outside the per-step catches, including cancellation: delay
            // throws CancellationException, which is an Exception, so input is re-enabled here
            // too.
            Log.d(fragment.TAG, e.message.toString())
            println("unlock -->  completed")
            fragment.setInputEnabled(true)
        }
    }
}
