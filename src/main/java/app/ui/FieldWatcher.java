/*
 * Text watcher whose int picks the reaction to a text change. Value 0 shows the paste button and
 * clears the URL error on the reporting screen; other values forward the new text to an input
 * controller unless its state is suppressed.
 */
package app.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.ixmerex.anti_phishing.activities.ReportingUrlActivity;

import textinput.InputController;

public final class FieldWatcher implements TextWatcher {
    public final int value;
    public final Object variable;

    public FieldWatcher(Object obj, int i) {
        this.value = i;
        this.variable = obj;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        switch (this.value) {
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        switch (this.value) {
        }
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        switch (this.value) {
            case 0:
                ReportingUrlActivity reportingUrlActivity = (ReportingUrlActivity) this.variable;
                reportingUrlActivity.binding.pasteButton.setVisibility(View.VISIBLE);
                // Passing null to setError removes the error on the field, so typing clears a
                // previous validation message.
                reportingUrlActivity.binding.urlInput.setError(null);
                break;
            default:
                // While the controller's state is marked suppressed, changes are not forwarded to
                // it.
                if (!((InputController) this.variable).state.suppressed) {
                    ((InputController) this.variable).onInput(charSequence);
                }
                break;
        }
    }
}
