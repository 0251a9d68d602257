package app.chat

import android.text.SpannableStringBuilder

/**
 * ChatAdapter picks a row's layout by id, and a non-null spinnerMessage is shown in place of
 * message.
 */
data class Message(
    val message: String?,
    val id: String,
    val time: String,
    val spinnerMessage: SpannableStringBuilder?,
    val buttons: List<String>? = null,
    val options: List<Option?>? = null,
) {
    /** Set once a row has shown this message, so a rebound row shows it without the spinner. */
    var revealed: Boolean = false

    // A choice of a dialog row; onOptionSelected marks the one whose tag was picked.
    class Option(val tag: String, var isSelected: Boolean = false)
}
