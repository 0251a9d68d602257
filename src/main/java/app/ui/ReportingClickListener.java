/*
 * Click handler for the URL-reporting screen, with the action chosen at construction. Action 0
 * clears the URL field and brings the paste button back; action 1 pastes clipboard text into the
 * URL field and shows the clear button. Any other value validates the URL and email and, if both
 * pass and a user id is set, disables submit and starts a single database lookup for reports with
 * the same URL, handing the result to ReportLookupListener.
 */
package app.ui;

import app.map.AnimationHelper;

import android.content.ClipboardManager;
import android.util.Log;
import android.util.Patterns;
import android.view.View;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.ixmerex.anti_phishing.R;
import com.ixmerex.anti_phishing.activities.ReportingUrlActivity;
import com.ixmerex.anti_phishing.engine.entity.ReportedUrl;

import java.util.Locale;

public final class ReportingClickListener implements View.OnClickListener {
    public final int action;
    public final ReportingUrlActivity activity;

    public ReportingClickListener(ReportingUrlActivity reportingUrlActivity, int i) {
        this.action = i;
        this.activity = reportingUrlActivity;
    }

    @Override
    public final void onClick(View view) {
        ReportedUrl reportedUrl;
        boolean valid;
        ReportingUrlActivity reportingUrlActivity = this.activity;
        switch (this.action) {
            case 0:
                reportingUrlActivity.binding.urlInput.setText("");
                reportingUrlActivity.binding.pasteButton.setVisibility(View.VISIBLE);
                // The paste and clear buttons swap places.
                reportingUrlActivity.binding.clearButton.setVisibility(View.INVISIBLE);
                break;
            case 1:
                int i = ReportingUrlActivity.defaultCode;
                ClipboardManager clipboardManager = (ClipboardManager) reportingUrlActivity.getSystemService("clipboard");
                try {
                    // Any failure here, such as no clipboard manager, no clip or an empty clip, is
                    // caught and only logged, and the buttons still swap afterwards.
                    reportingUrlActivity.binding.urlInput.setText(clipboardManager.getPrimaryClip().getItemAt(0).getText());
                } catch (Exception e) {
                    Log.d("ReportingUrlActivity", "pasteFromClipboard: " + e.getMessage());
                }
                reportingUrlActivity.binding.clearButton.setVisibility(View.VISIBLE);
                reportingUrlActivity.binding.pasteButton.setVisibility(View.INVISIBLE);
                break;
            default:
                // Both inputs are lowercased with the root locale before checking, so the result
                // does not depend on the device language; an input of ABC is checked as abc.
                String url = reportingUrlActivity.binding.urlInput.getText().toString().toLowerCase(Locale.ROOT);
                String email = reportingUrlActivity.binding.emailInput.getText().toString().toLowerCase(Locale.ROOT);
                // An empty URL fails without running the pattern; either failure sets the field
                // error with the icon and hides the paste button.
                if (url.equals("")) {
                    reportingUrlActivity.binding.urlInput.setError(reportingUrlActivity.getString(R.string.error_invalid_url), reportingUrlActivity.loadIconDrawable());
                    reportingUrlActivity.binding.pasteButton.setVisibility(View.INVISIBLE);
                    valid = false;
                } else {
                    valid = Patterns.WEB_URL.matcher(url).matches();
                    if (!valid) {
                        reportingUrlActivity.binding.urlInput.setError(reportingUrlActivity.getString(R.string.error_invalid_url), reportingUrlActivity.loadIconDrawable());
                        reportingUrlActivity.binding.pasteButton.setVisibility(View.INVISIBLE);
                    }
                }
                // The email is checked only when the URL passed, so a click shows at most one new
                // field error.
                if (valid) {
                    if (email.equals("")) {
                        reportingUrlActivity.binding.emailInput.setError(reportingUrlActivity.getString(R.string.error_invalid_email), reportingUrlActivity.loadIconDrawable());
                        valid = false;
                    } else {
                        valid = Patterns.EMAIL_ADDRESS.matcher(email).matches();
                        if (!valid) {
                            reportingUrlActivity.binding.emailInput.setError(reportingUrlActivity.getString(R.string.error_invalid_email), reportingUrlActivity.loadIconDrawable());
                        }
                    }
                }
                if (valid) {
                    // Submit is disabled before the request starts, so further clicks on it do
                    // nothing while it stays disabled.
                    AnimationHelper.animate(reportingUrlActivity.binding.submitButton, new ButtonAnimation(0));
                    reportingUrlActivity.binding.submitButton.setEnabled(false);
                    // The text is read again from the fields instead of reusing url and email,
                    // with the same lowercasing.
                    String reportEmail = reportingUrlActivity.binding.emailInput.getText().toString().toLowerCase(Locale.ROOT);
                    String reportUrl = reportingUrlActivity.binding.urlInput.getText().toString().toLowerCase(Locale.ROOT);
                    // A user id is also required. Without one nothing is sent and the failure is
                    // shown.
                    if (!reportEmail.isEmpty() && !reportUrl.isEmpty() && !reportingUrlActivity.userId.isEmpty()) {
                        reportedUrl = new ReportedUrl(reportingUrlActivity.userId, reportEmail, reportUrl);
                        // The query matches children of reportedUrl whose url child equals the
                        // reported URL, and the listener gets the result once rather than on every
                        // later change.
                        DatabaseReference reference = FirebaseDatabase.getInstance().getReference().child("reportedUrl");
                        reference.orderByChild("url").equalTo(reportedUrl.url).addListenerForSingleValueEvent(new ReportLookupListener(reportingUrlActivity, reportedUrl, reference));
                    } else {
                        ReportingUrlActivity.showReportResult(reportingUrlActivity, false);
                    }
                }
                break;
        }
    }
}
