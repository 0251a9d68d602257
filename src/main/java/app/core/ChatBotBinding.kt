/*
 * Finds the chat screen's views once and keeps them in one object, built either by inflating the
 * layout or from a root that already exists.
 */
package app.core

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.ixmerex.anti_phishing.R

/**
 * View binding of res/layout/fragment_chat_bot.xml (ChatBotFragment), written by hand.
 */
class ChatBotBinding private constructor(
    @JvmField val root: RelativeLayout,
    @JvmField val chatLayout: LinearLayout,
    @JvmField val recyclerView: RecyclerView,
    @JvmField val inputField: EditText,
    @JvmField val sendButton: ImageButton,
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ChatBotBinding {
            // Inflating with attachToParent false still uses parent for layout parameters; the
            // view is added by hand only when asked, and a null parent then throws
            // NullPointerException.
            val view = inflater.inflate(R.layout.fragment_chat_bot, parent, false)
            if (attachToParent) parent!!.addView(view)
            return bind(view)
        }

        /**
         * The root must be a RelativeLayout, or the cast throws ClassCastException.
         */
        @JvmStatic
        fun bind(view: View): ChatBotBinding = ChatBotBinding(
            view as RelativeLayout,
            view.findViewById(R.id.chatLayout),
            view.findViewById(R.id.recyclerView),
            view.findViewById(R.id.inputField),
            view.findViewById(R.id.sendButton),
        )
    }
}
