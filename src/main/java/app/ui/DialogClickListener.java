/*
 * Dialog click handler chosen by an int: 0 does nothing, 1 logs a cancel message, any other value
 * dismisses the dialog.
 */
package app.ui;

import android.content.DialogInterface;
import android.util.Log;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int value;

    /**
     * The value is fixed at construction, so each instance always takes the same branch.
     */
    public DialogClickListener(int i) {
        this.value = i;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.value) {
            case 0:
                break;
            case 1:
                Log.d("subscription", "user pressed Cancel.");
                break;
            default:
                dialogInterface.dismiss();
                break;
        }
    }
}
