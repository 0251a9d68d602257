/*
 * Preference click handler for the settings fragment, chosen by an int: 0 opens the logs screen, 1
 * opens the URL-reporting screen, and any other value offers the share text through a system
 * chooser. Each branch builds its intent from the fragment and starts the activity through it.
 */
package app.ui;

import android.content.Intent;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.preference.Preference;

import com.ixmerex.anti_phishing.R;
import com.ixmerex.anti_phishing.activities.ReportingUrlActivity;
import com.ixmerex.anti_phishing.activities.SettingsActivity$SettingsFragment;
import com.ixmerex.anti_phishing.activities.log.LogsActivity;

public final class SettingsPreferenceListener implements Preference.OnPreferenceClickListener {
    public final int action;
    public final SettingsActivity$SettingsFragment fragment;

    public SettingsPreferenceListener(SettingsActivity$SettingsFragment settingsFragment, int i) {
        this.action = i;
        this.fragment = settingsFragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        switch (this.action) {
            case 0:
                Fragment logsFragment = this.fragment;
                // The getClass call fails fast with NullPointerException when no fragment was
                // given.
                logsFragment.getClass();
                Log.d("SettingsFragment", "onCreatePreferences: view logs pressed");
                logsFragment.startActivity(new Intent(logsFragment.getContext(), LogsActivity.class));
                break;
            case 1:
                Fragment reportFragment = this.fragment;
                reportFragment.getClass();
                Log.d("SettingsFragment", "onCreatePreferences: report up pressed");
                reportFragment.startActivity(new Intent(reportFragment.getContext(), ReportingUrlActivity.class));
                break;
            default:
                Fragment shareFragment = this.fragment;
                shareFragment.getClass();
                // The send intent carries plain text with subject and body from string resources,
                // and the chooser lets the user pick any app that can handle it.
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("text/plain");
                String text = shareFragment.getString(R.string.share_text);
                intent.putExtra("android.intent.extra.SUBJECT", shareFragment.getString(R.string.share_subject));
                intent.putExtra("android.intent.extra.TEXT", text);
                shareFragment.startActivity(Intent.createChooser(intent, "Share via"));
                break;
        }
        // The click is handled here, so the preference does no default action.
        return true;
    }
}
