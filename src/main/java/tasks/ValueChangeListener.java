/*
 * Logs every change of the preference it is attached to under the SettingsFragment tag, then
 * accepts the change.
 */
package tasks;

import android.util.Log;

import androidx.preference.Preference;

/**
 * Change listener of the settings screen's seek-bar preference (kind 2): the new value is logged
 * and accepted, so the preference stores it.
 */
public final class ValueChangeListener implements Preference.OnPreferenceChangeListener {
    public final int kind;

    public ValueChangeListener(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        Log.d("SettingsFragment", preference.getKey() + " changed to " + newValue);
        // Returning true lets the preference persist the new value; false would leave the stored
        // value unchanged.
        return true;
    }
}
