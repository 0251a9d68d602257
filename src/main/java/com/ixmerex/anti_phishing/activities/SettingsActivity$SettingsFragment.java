/*
 * Builds the settings screen from an XML resource and looks up each preference by a key stored in
 * string resources. Every lookup is null-checked, so a key missing from the XML skips that
 * listener and does not throw. Click and change listeners share a few classes and are told apart
 * by an integer code: 0 view logs, 1 report URL, 2 share, and code 2 on the seek bar. The user
 * preference shows the signed-in user's id. On each resume the fragment sets the host toolbar icon
 * and then either blocks the screen with a subscription dialog or logs a screen_view analytics
 * event.
 */
package com.ixmerex.anti_phishing.activities;

import tasks.ValueChangeListener;

import app.ui.BaseActivity;
import app.ui.DialogButtonListener;
import app.ui.PurchaseResultCallback;
import app.ui.SettingsPreferenceListener;

import app.filter.AnalyticsHolder;
import app.filter.MultiHolder;

import android.app.AlertDialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.SeekBarPreference;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.ixmerex.anti_phishing.AppController;
import com.ixmerex.anti_phishing.R;

public class SettingsActivity$SettingsFragment extends PreferenceFragmentCompat
{
  @Override
  public final void onCreatePreferences(Bundle savedInstanceState, String rootKey)
  {
    Preference viewLogsPreference;
    Preference reportUrlPreference;
    Preference clearCachePreference;
    Preference sharePreference;
    SeekBarPreference seekBarPreference;
    Preference userPreference;
    FirebaseUser currentUser;
    String currentUserId;

    // The preference manager exists only after super.onCreate, so calling this earlier throws.
    if (getPreferenceManager() == null)
      throw new RuntimeException("This should be called after super.onCreate.");
    // Inflates the XML and installs it as this fragment's screen.
    setPreferencesFromResource(R.xml.settings_preferences, rootKey);
    String seekBarKey = getResources().getString(R.string.key_seekbar);
    // Looked up here, but its change listener is attached only after the other preferences are
    // wired.
    seekBarPreference = findPreference(seekBarKey);
    String viewLogsKey = getResources().getString(R.string.key_view_logs);
    viewLogsPreference = findPreference(viewLogsKey);
    if (viewLogsPreference != null)
      viewLogsPreference.setOnPreferenceClickListener(new SettingsPreferenceListener(this, 0));
    String reportUrlKey = getResources().getString(R.string.key_report_url);
    reportUrlPreference = findPreference(reportUrlKey);
    if (reportUrlPreference != null)
      reportUrlPreference.setOnPreferenceClickListener(new SettingsPreferenceListener(this, 1));
    String clearCacheKey = getResources().getString(R.string.key_clear_cache);
    clearCachePreference = findPreference(clearCacheKey);
    // The clear-cache preference gets a result callback (a confirm dialog) holding the scanned-URL
    // store of the application instance.
    if (clearCachePreference != null)
      clearCachePreference.setOnPreferenceClickListener(new PurchaseResultCallback(0, this, new MultiHolder(AppController.instance)));
    String shareKey = getResources().getString(R.string.key_share);
    sharePreference = findPreference(shareKey);
    if (sharePreference != null)
      sharePreference.setOnPreferenceClickListener(new SettingsPreferenceListener(this, 2));
    if (seekBarPreference != null)
      seekBarPreference.setOnPreferenceChangeListener(new ValueChangeListener(2));
    String userKey = getResources().getString(R.string.key_user_id);
    userPreference = findPreference(userKey);
    if (userPreference != null)
    {
      currentUser = FirebaseAuth.getInstance().getCurrentUser();
      // Stays null when nobody is signed in, and setSummary(null) then leaves the preference with
      // no summary.
      currentUserId = null;
      if (currentUser != null)
        currentUserId = currentUser.getUid();
      userPreference.setSummary(currentUserId);
    }
  }

  @Override
  public final void onResume()
  {
    super.onResume();
    // The toolbar belongs to the host activity's layout, so it is null when that activity has none
    // and the icon step is skipped.
    Toolbar toolbar = requireActivity().findViewById(R.id.toolbar);
    if (toolbar != null) {
      ImageView imageView = toolbar.findViewById(R.id.toolbar_icon);
      Resources resources = getResources();
      // The two-argument getDrawable passes a null theme, so the drawable is loaded without theme
      // attributes.
      imageView.setImageDrawable(resources.getDrawable(R.drawable.ic_settings, null));
    }
    // A Boolean that may be null; Boolean.FALSE.equals shows the dialog only for an explicit
    // false, so null and true both take the analytics branch.
    Boolean subscribed = AppController.instance.subscribed;
    if (Boolean.FALSE.equals(subscribed))
    {
      AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
      builder.setTitle("subscription");
      builder.setMessage("You need to buy subscription in order to use this feature.");
      // Not cancelable, so back presses and outside taps do not close it, and only the OK listener
      // (code 0) handles dismissal.
      builder.setCancelable(false);
      builder.setPositiveButton("OK", new DialogButtonListener(this, 0));
      builder.create().show();
    }else {
      Bundle bundle = new Bundle();
      // Both name and class are reported as BaseActivity's simple name, not this fragment's.
      bundle.putString("screen_name", BaseActivity.class.getSimpleName());
      bundle.putString("screen_class", BaseActivity.class.getSimpleName());
      AnalyticsHolder.analytics.logEvent("screen_view", bundle);
      FirebaseAuth.getInstance();
    }
  }
}
