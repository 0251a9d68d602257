/*
 * Runs MainActivity's chat-bot tab under Robolectric. Typed answers go through the send button,
 * and replies are read from the adapter's messages with time advanced past the rows' reveal
 * delays. It covers the demo started by "yes", keyword replies that leave input on, and rows
 * rebound before a delayed reveal.
 */
package com.ixmerex.anti_phishing

import android.os.Looper.getMainLooper
import android.view.View
import android.widget.TextView
import app.chat.Message
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.ixmerex.anti_phishing.activities.MainActivity
import com.ixmerex.anti_phishing.fragments.ChatBotFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ChatBotTest {
    @Before fun before() = resetAppState()
    @After fun after() = resetAppState()

    private fun openChatBot(): ChatBotFragment {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Selecting the bottom-navigation item navigates to the chat-bot destination; the idle
        // lets the transaction finish.
        activity.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_chatbot
        shadowOf(getMainLooper()).idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        return host.childFragmentManager.primaryNavigationFragment as ChatBotFragment
    }

    private fun say(fragment: ChatBotFragment, text: String) {
        fragment.binding!!.inputField.setText(text)
        fragment.binding!!.sendButton.performClick()
    }

    private fun texts(fragment: ChatBotFragment) = fragment.adapter.messages.map { it.message }

    /** The text a row shows once its loading spinner is gone (3 s after it is bound); the list shows its newest rows. */
    private fun shownText(fragment: ChatBotFragment, position: Int): String {
        val list = fragment.binding!!.recyclerView
        // Measured and laid out at a fixed 1080 by 1920 so the list creates holders for its
        // visible rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        val row = list.findViewHolderForAdapterPosition(position)!!.itemView
        // 3100 ms clears the 3 s reveal delay of the row just bound.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(3100))
        val message = row.findViewById<TextView>(R.id.message)
        val status = row.findViewById<TextView>(R.id.statusMessage)
        // Whichever text view is visible holds the row's text.
        return (if (message.visibility == View.VISIBLE) message else status).text.toString()
    }

    @Test
    fun greetingThenYesRunsTheDemoToTheSamplePhishingLink() {
        val fragment = openChatBot()
        // The greeting arrives asynchronously, so the first row exists only after this wait.
        idleUntil { fragment.adapter.messages.isNotEmpty() }
        assertTrue(shownText(fragment, 0).contains("Would you like that?"))

        say(fragment, "yes")
        val urls = fragment.resources.getStringArray(R.array.urls).toList()
        // The demo's rows arrive on timers, so the wait allows 25 s and ends once a sample link is
        // in the list and the options popup is attached.
        idleUntil(25_000) { texts(fragment).any { it in urls } && fragment.optionsLayout!!.parent != null }

        val shown = texts(fragment)
        // Index 0 is the greeting, 1 the user's answer and 2 the bot's first demo reply.
        assertEquals("yes", shown[1])
        assertTrue(shown[2], shown[2]!!.startsWith("Great, let's start") || shown[2] == "Cool, let's do it")
        // The demo's scripted rows came before the link; input stays off while it runs.
        assertTrue(shown.contains("temp"))
        assertFalse(fragment.binding!!.inputField.isEnabled)
        val link = shown.last { it in urls }
        // The popup's header shows the last sample link sent.
        assertEquals(link, fragment.optionsLayout!!.findViewById<TextView>(R.id.optionHeaderText).text.toString())
    }

    @Test
    fun otherAnswersGetTheirKeywordReplies() {
        val fragment = openChatBot()
        idleUntil { fragment.adapter.messages.isNotEmpty() }

        fun reply(text: String): String {
            val before = fragment.adapter.messages.size
            say(fragment, text)
            // Each answer adds two rows, the user's text and the bot's reply, so the wait ends at
            // the old size plus 2.
            idleUntil { fragment.adapter.messages.size == before + 2 }
            return fragment.adapter.messages.last().message!!
        }

        assertEquals("sending sms...", reply("please send it"))
        assertEquals("sending dummy...", reply("DUMMY"))
        // The time reply is two digits, a colon and two digits, such as 09:41.
        assertTrue(Regex("\\d\\d:\\d\\d").matches(reply("what time is it?")))
        // These replies are picked from fixed alternatives, so any of them passes.
        assertTrue(reply("nope") in listOf("OK, maybe another time", "No problem. See you next time"))
        assertTrue(reply("purple") in listOf("I'm confused :(  Yes it no?", "I'm not sure.. Is it a yes or no?", "I don't understand. Would you like to see the demo?"))
        // None of these starts the demo: input stays on and no popup appears.
        assertTrue(fragment.binding!!.inputField.isEnabled)
        // A detached options layout means the popup never showed.
        assertEquals(null, fragment.optionsLayout!!.parent)
        // The size minus 2 is the user's "purple" row, just before the bot's reply.
        assertEquals("purple", shownText(fragment, fragment.adapter.messages.size - 2))
    }

    @Test
    fun aReboundRowShowsOnlyItsNewMessage() {
        val fragment = openChatBot()
        idleUntil { fragment.adapter.messages.isNotEmpty() }
        val adapter = fragment.adapter
        // Position of the first row added below, after the greeting rows.
        val first = adapter.messages.size
        adapter.addMessage(Message("bot reply", "receiver_id", "12:00", null))
        adapter.addMessage(Message("user text", "sender_id", "12:00", null))
        adapter.addMessage(Message("Opening Dialog...", "Opening Dialog...", "12:00", null, listOf("Yes", "No")))
        // One holder is created by hand and rebound to different positions, as recycling would do.
        val row = adapter.createViewHolder(fragment.binding!!.recyclerView, 0)
        fun view(id: Int) = row.itemView.findViewById<View>(id)

        // Rebound before the bot reply is revealed: the reply's task must not fill the row.
        adapter.bindViewHolder(row, first)
        adapter.bindViewHolder(row, first + 1)
        // The bot row's 3 s reveal has now passed, yet the row must show the user text it was
        // rebound to.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(3100))
        assertEquals(View.GONE, view(R.id.message).visibility)
        assertEquals(View.GONE, view(R.id.loading).visibility)
        assertEquals("user text", (view(R.id.statusMessage) as TextView).text.toString())

        // A dialog row shows the message's two choices; rebound later, it shows them without the spinner.
        adapter.bindViewHolder(row, first + 2)
        // 1600 ms lets the dialog row's delayed content appear.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1600))
        assertEquals("Yes", (view(R.id.tvOptYes) as TextView).text.toString())
        assertEquals("No", (view(R.id.tvOptNo) as TextView).text.toString())
        // A second bind of the same dialog row must not bring the spinner back.
        adapter.bindViewHolder(row, first + 2)
        assertEquals(View.GONE, view(R.id.loading).visibility)
    }
}
