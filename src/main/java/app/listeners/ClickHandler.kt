/*
 * Routes a single View.OnClickListener to six target types plus a fallback. The integer kind,
 * fixed at construction, picks the action, and target is cast to the matching class, so pairing a
 * kind with a target of another class makes onClick throw ClassCastException. The actions clear
 * text fields, toggle password masking while keeping the cursor, queue a DispatchRunnable on the
 * log database's write executor and show an alert, or forward the click to another callback.
 */
package app.listeners

import app.chatbot.ItemClickCallback
import app.core.ChatBotBinding
import app.tasks.DispatchRunnable
import com.tapadoo.alerter.Alerter
import com.ixmerex.anti_phishing.activities.log.LogsActivity
import com.ixmerex.anti_phishing.R
import com.ixmerex.anti_phishing.activities.log.LogsRoomDatabase

import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.EditText

// Shared click listener; kind selects which target action runs.
class ClickHandler(val target: Any, val kind: Int) :
    View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> { // InputController
                val controller = target as InputController
                val editText = controller.editText
                // If editText is null the click does nothing, and refreshState is not called
                // either.
                if (editText != null) {
                    val text = editText.getText()
                    if (text != null) {
                        text.clear()
                    }
                    controller.refreshState()
                }
            }

            1 -> (target as PasswordField).handleClick() // PasswordField

            2 -> { // VisibilityToggle
                val toggle = target as VisibilityToggle
                val editText = toggle.editText
                if (editText != null) {
                    // The selection end is captured before the transformation method is swapped,
                    // then restored below. A value of -1 (no selection) is skipped.
                    val selEnd = editText.getSelectionEnd()
                    val tv = toggle.editText
                    // If the text is masked, the mask is removed. Otherwise, including when a
                    // different method is set, masking is applied.
                    if (tv != null && tv.getTransformationMethod() is PasswordTransformationMethod) {
                        toggle.editText!!.setTransformationMethod(null)
                    } else {
                        toggle.editText!!.setTransformationMethod(PasswordTransformationMethod.getInstance())
                    }
                    if (selEnd >= 0) {
                        toggle.editText!!.setSelection(selEnd)
                    }
                    toggle.refreshState()
                }
            }

            3 -> { // LogsActivity
                val activity = target as LogsActivity


                // The DispatchRunnable gets the view model's dao and kind 6.
                LogsRoomDatabase.databaseWriteExecutor.execute(DispatchRunnable(activity.viewModel.dao, 6))


                val alerter = Alerter.create(activity)
                alerter.setTitle("Success!!!")
                val message = activity.getString(R.string.msg_logs_cleared)
                alerter.setText(message)
                // Duration is in milliseconds, so 5000L shows the alert for 5 seconds.
                alerter.setDuration(5000L)
                alerter.show()
            }

            // The callback receives null as its first argument and the clicked view as its second.
            4 -> (target as ItemClickCallback).invoke(
                null,
                view
            ) // ItemClickCallback

            // A ChatBotBinding target uses its inputField. Any other target is cast to
            // FragmentPhishingMapBinding, so an unrelated type throws.
            5 -> // ChatBotBinding
                ((target as? ChatBotBinding)?.inputField ?: (target as databinding.FragmentPhishingMapBinding).etInputText as EditText).setText("")

            else -> {
                (target as com.google.android.material.datepicker.DatePickerClickTarget).handleClick()
            }
        }
    }
}
