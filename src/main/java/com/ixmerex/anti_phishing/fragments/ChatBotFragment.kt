package com.ixmerex.anti_phishing.fragments

import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import app.chat.ChatAdapter
import app.chatbot.ChatBotClickListener
import app.chatbot.DelayedScrollToLatest
import app.chatbot.DelayedBotResponse
import app.chatbot.DelayedMessageSender
import app.chatbot.DelayedSendLinkCoroutine
import app.chatbot.delayedTempMessage
import app.chatbot.errorLoggingCoroutine
import app.chatbot.ReceiverDelayCoroutine
import app.chatbot.ScreenTrackingFragment
import app.core.ChatBotBinding
import com.appsflyer.AppsFlyerLib
import com.ixmerex.anti_phishing.R
import java.sql.Timestamp
import java.text.SimpleDateFormat
import kotlin.coroutines.CoroutineContext
import kotlin.random.Random
import kotlin.random.nextInt
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The fragment is its own coroutine scope; its job lives from onCreateView until onDestroy.
 */
class ChatBotFragment : ScreenTrackingFragment(), CoroutineScope
{
    var binding: ChatBotBinding? = null
    var optionsLayout: View? = null // To hold the options layout

    var optionOneView: View? = null
    var optionTwoView: View? = null

    lateinit var adapter: ChatAdapter

    lateinit var pendingMessage: String
    lateinit var headerText : TextView
    lateinit var rootLayout : RelativeLayout

    lateinit var job : Job

    // A new context is built on every access from the current job. Reading it before onCreateView
    // throws, because job is lateinit. Errors reaching the handler are only printed.
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + this.job + CoroutineExceptionHandler { _, throwable ->
            println("Coroutine error: $throwable")
        }

    val messages = listOf<String>("John","John")

    val simpleName = ChatBotFragment::class.simpleName
    val TAG: String = simpleName!!

    override fun onContentReady() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

// Initialize binding
        binding = ChatBotBinding.inflate(inflater, container, false)

        // A fresh Job is made on each view creation, and onDestroy cancels it. Destroying only the
        // view leaves it running.
        job = Job()


        rootLayout = binding!!.root

        val inflater = LayoutInflater.from(rootLayout.context)

        // Initialize the options layout only once
        optionsLayout = inflater.inflate(R.layout.option_layout, null)

        // Find the buttons and set click listeners
        optionOneView = optionsLayout!!.findViewById(R.id.optionOneLayout)
        optionTwoView = optionsLayout!!.findViewById(R.id.optionTwoLayout)
        val optionIconUrl = optionsLayout!!.findViewById<ImageView>(R.id.imageView30)

        // The integer tells ChatBotClickListener which control fired: 0 close, 1 option two, 2
        // option one, and below 3 send and 4 input field.
        optionsLayout!!.findViewById<View>(R.id.closeButton).setOnClickListener(ChatBotClickListener(this, 0))
        // findViewById also checks the view's own id, so this returns optionTwoView itself.
        optionTwoView!!.findViewById<View>(R.id.optionTwoLayout).setOnClickListener(ChatBotClickListener(this, 1))
        optionOneView!!.findViewById<View>(R.id.optionOneLayout).setOnClickListener(ChatBotClickListener(this,2))

        headerText = optionsLayout!!.findViewById(R.id.optionHeaderText)

        // Initialize RecyclerView
        adapter = ChatAdapter(this)
        binding!!.recyclerView.adapter = adapter
        binding!!.recyclerView.layoutManager = LinearLayoutManager(requireContext())

        // Set up listeners
        binding!!.sendButton.setOnClickListener(ChatBotClickListener(this, 3))
        binding!!.inputField.setOnClickListener(ChatBotClickListener(this, 4))

        super.onStart()

        // Start initial bot messages
        val randomMessage = messages[Random.nextInt(0..1)];

        // randomMessage comes from index 0 or 1, since the range 0..1 is inclusive.
        val question1 = "Hi there, I'm $randomMessage the BOT and today I'm going to demonstrate you how IxmeRex Anti-Phishing works.\nWould you like that?"

        // ReceiverDelayCoroutine (the greeting question, after 500 ms) is started before the
        // continuation below, which scrolls to it after 1 s.
        CoroutineScope(Job()).launch { ReceiverDelayCoroutine(this@ChatBotFragment, question1).run() }

        CoroutineScope(Job()).launch { DelayedScrollToLatest(this@ChatBotFragment).execute() }

        // Logged on every view creation, so recreating the view counts another load.
        AppsFlyerLib.getInstance().logEvent(getContext(), "chatbot_load", null)

        return rootLayout
    }


    // Every helper suspends for 3000 ms before posting, so each needs a coroutine and chained
    // calls are spaced about 3 s apart.
    companion object {

        // Wait, then show a delayed bot reply
        suspend fun showDelayedMessage(fragment: ChatBotFragment, text: String): String {

            // Wait before showing the message
            kotlinx.coroutines.delay(3000L)

            // Launch a coroutine to update the UI
            CoroutineScope(Job()).launch { DelayedMessageSender(3000L, fragment, text).execute() }

            return "Complete"

        }

        suspend fun showSuddenMessage(fragment: ChatBotFragment): String
        {

            val messageBanker = "Suddenly, you receive a malicious link, like this one:"

            // Apply red color to the word "Suddenly"
            val builderBanker = SpannableStringBuilder(messageBanker).apply {
                // Red and bold both cover indices 0 to 8, exactly the word "Suddenly"; changing
                // that word needs no index edit.
                setSpan(
                    ForegroundColorSpan(fragment.requireContext().getColor(R.color.red)), // Red color
                    0, "Suddenly".length, // Start and end indices of "Suddenly"
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                setSpan(
                    StyleSpan(Typeface.BOLD), // Make "Suddenly" bold
                    0, "Suddenly".length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }

            // Wait before showing the message
            kotlinx.coroutines.delay(3000L)

            // Launch a coroutine to update the UI
            CoroutineScope(Job()).launch { delayedTempMessage(fragment, builderBanker) }


            println("Suddenly -->  completed")

            return "getSuddenly completed"
        }

        suspend fun showIconMessage(fragment: ChatBotFragment): String
        {

            val question1Icon = SpannableStringBuilder("Let's say you're inside one of your favorite apps (like    for example)").apply {

                val icons = listOf<Int>(R.drawable.google, R.drawable.youtube, R.drawable.tik_tok, R.drawable.facebook, R.drawable.instagram)

                // Index 0..4 is inclusive, so any of the five icons can be chosen.
                val result = icons[Random.nextInt(0..4)]

                // "(like" ends at index 54, and four spaces fill 55 to 58. Span 56..58 replaces
                // the middle two, leaving one space on each side of the icon. Any text edit before
                // this point shifts these indices.
                setSpan(
                    android.text.style.ImageSpan(
                        fragment.requireContext(),  // Context of the app
                        result  // Resource ID of the drawable
                    ),
                    56, 58,  // Placeholder spaces before the word "for"
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )


            }

            // Wait before showing the message
            kotlinx.coroutines.delay(3000L)

            // Launch a coroutine to update the UI
            CoroutineScope(Job()).launch { delayedTempMessage(fragment, question1Icon) }

            println("Icon -->  completed")

            return "icon completed"
        }

        suspend fun showUrlMessage(fragment: ChatBotFragment): String {

            kotlinx.coroutines.delay(3000L)

            fragment.addBotMessage("urls")

            println("url -->  completed")

            return "Url Complete"
        }


    }

    override fun onDestroy() {
        super.onDestroy()

        println("job killed !!!")

        job.cancel()
    }

    override fun onResume() {
        super.onResume()

        // Step 1: Find toolbar by ID
        val toolbar: Toolbar = requireActivity().findViewById(R.id.toolbar)


// Step 2: Find the ImageView inside the toolbar using its ID
        val toolbarImageView = toolbar.findViewById<ImageView>(R.id.toolbar_icon)

// Step 3: Set the drawable to the ImageView
        toolbarImageView.setImageDrawable(resources.getDrawable(R.drawable.ic_chat_bot_black, null))

        logScreenView("ChatBotFragment")
    }

    fun setInputEnabled(enabled: Boolean) {
        // Field and button are toggled together so send cannot fire while input is off.
        binding!!.inputField.isEnabled = enabled
        binding!!.sendButton.isEnabled = enabled
    }

    // Handle option selection and update appearance
    fun onOptionSelected(
        position: Int,
        desc: String,
        tag: String
    ) {
        // Choosing "send"/"yes" locks input; "cancel"/"no" posts the try-again error instead.
        // Other tag and desc pairs only update the selection.
        if (tag == "send" && desc == "yes") {

            setInputEnabled(false)

        }else if(tag == "cancel" && desc == "no") {

            val error = getString(R.string.error_try_again_later)

            CoroutineScope(Job()).launch(Dispatchers.Main + Job()) { errorLoggingCoroutine(error) }

        }

        // Update the clicked option and refresh the adapter
        val message = adapter.messages[position]
        // Exactly the options whose tag equals tag end up selected, and all others are cleared.
        for ((index, option) in message.options!!.withIndex()) {
            if (option == null) {
                println("the element at $index is null")
            }
            option!!.isSelected = option.tag == tag
        }

        // Only this row is rebound, not the whole list.
        adapter.notifyItemChanged(position)
    }

    // Add a bot message to the chat and send it to the adapter
    fun addBotMessage(content: String) {
        val currentTime = Timestamp(System.currentTimeMillis())
        // 24-hour format in the default locale, e.g. 14:05.
        val formatted = SimpleDateFormat("HH:mm").format(currentTime.time).toString()

        CoroutineScope(Job()).launch { DelayedBotResponse(content, this@ChatBotFragment, formatted).execute() }

    }

    // Shows the options popup with the sample phishing link held in pendingMessage on top of
    // the chat; the close button (or choosing "yes" again) removes it.
    suspend fun sendUrlMessage() = withContext(Dispatchers.Main) {
        headerText.text = pendingMessage
        optionOneView!!.visibility = View.VISIBLE
        optionTwoView!!.visibility = View.GONE
        if (optionsLayout!!.parent == null) {
            val params = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
            params.addRule(RelativeLayout.CENTER_IN_PARENT)
            rootLayout.addView(optionsLayout, params)
        }
    }

    // Posts the demo link row ("sending dummy...") 3 s later.
    suspend fun showDummyMessage() = DelayedSendLinkCoroutine(this).run()

   }
