/*
 * Forwards a tap on a dialog row's choice to the adapter's fragment, with the row position fixed
 * at bind time. Type 0 sends the pair yes and send; any other type sends no and cancel.
 */
package app.chat

import android.view.View

class ChoiceClickListener : View.OnClickListener {
    private val type: Int
    private val adapter: ChatAdapter
    private val position: Int

    constructor(adapter: ChatAdapter, position: Int, type: Int) {
        this.type = type
        this.adapter = adapter
        this.position = position
    }

    override fun onClick(v: View) {
        when (type) {
            0 -> {
                adapter.listener.onOptionSelected(
                    position,
                    "yes",
                    "send",
                )
            }

            else -> {
                adapter.listener.onOptionSelected(
                    position,
                    "no",
                    "cancel",
                )
            }
        }
    }
}
