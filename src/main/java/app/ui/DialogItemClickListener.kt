/*
 * Enables the dialog's positive button when a list item is clicked at a valid position, and
 * disables it for AdapterView.INVALID_POSITION.
 */
package app.ui

import android.content.DialogInterface
import android.view.View
import android.widget.AdapterView
import androidx.appcompat.app.AlertDialog

internal class DialogItemClickListener(private val dialog: AlertDialog) :
    AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled = position != AdapterView.INVALID_POSITION

    }

}
