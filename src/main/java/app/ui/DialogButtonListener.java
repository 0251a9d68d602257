/*
 * Dialog button handler whose int, fixed at construction, selects both the target type and the
 * action. Value 0 opens the main activity from a settings fragment, 1 records the chosen list
 * entry and dismisses the dialog, and any other value copies full crash details from an error
 * activity to the clipboard and shows a toast.
 */
package app.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import cat.ereza.customactivityoncrash.CustomActivityOnCrash;
import cat.ereza.customactivityoncrash.activity.DefaultErrorActivity;

import com.ixmerex.anti_phishing.R;
import com.ixmerex.anti_phishing.activities.MainActivity;
import com.ixmerex.anti_phishing.activities.SettingsActivity$SettingsFragment;

import errordialog.ErrorDialogListener;
import preferences.ListChoiceDialog;

public final class DialogButtonListener implements DialogInterface.OnClickListener {
    public final int action;
    public final Object target;

    public DialogButtonListener(Object obj, int i) {
        this.action = i;
        this.target = obj;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        Object obj = this.target;
        switch (this.action) {
            case 0:
                // The target is cast per action, so an object of the wrong type for the chosen
                // action throws ClassCastException.
                Fragment fragment = (SettingsActivity$SettingsFragment) obj;
                Intent intent = new Intent(fragment.requireActivity(), MainActivity.class);
                fragment.requireActivity().startActivity(intent);
                return;
            case 1:
                ListChoiceDialog dialog = (ListChoiceDialog) obj;
                // The entry index comes from the click's which argument; whichButtonClicked is set
                // to -1, the value of DialogInterface.BUTTON_POSITIVE.
                dialog.clickedEntryIndex = i;
                dialog.whichButtonClicked = -1;
                dialogInterface.dismiss();
                return;
            default:
                DefaultErrorActivity defaultErrorActivity = ((ErrorDialogListener) obj).activity;
                String details = CustomActivityOnCrash.getAllErrorDetailsFromIntent(defaultErrorActivity, defaultErrorActivity.getIntent());
                // getSystemService can return null, in which case nothing is copied and no toast
                // appears.
                ClipboardManager clipboardManager = (ClipboardManager) defaultErrorActivity.getSystemService("clipboard");
                if (clipboardManager != null) {
                    clipboardManager.setPrimaryClip(ClipData.newPlainText(defaultErrorActivity.getString(R.string.customactivityoncrash_error_activity_error_details_clipboard_label), details));
                    Toast.makeText(defaultErrorActivity, R.string.customactivityoncrash_error_activity_error_details_copied, Toast.LENGTH_SHORT).show();
                    return;
                }
                return;
        }
    }
}
