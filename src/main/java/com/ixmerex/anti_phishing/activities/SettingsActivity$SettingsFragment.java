package com.ixmerex.anti_phishing.activities;

import tasks.ValueChangeListener;

import app.ui.BaseActivity;
import app.ui.DialogButtonListener;
import app.ui.PurchaseResultCallback;
import app.ui.SettingsPreferenceListener;

import app.filter.AnalyticsHolder;
import app.filter.MultiHolder;

import a5.l;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceInflater;
import androidx.preference.PreferenceScreen;
import androidx.preference.SeekBarPreference;

import b5.d_2;

import com.google.firebase.auth.FirebaseAuth;
import com.ixmerex.anti_phishing.AppController;

/**
 * Settings screen: inflates the preference XML, attaches listeners by key, and gates the screen on
 * the subscription flag.
 */
public class SettingsActivity$SettingsFragment extends PreferenceFragmentCompat
{
  @Override
  public final void j()
  {
    Preference firstActionPreference;
    Preference secondActionPreference;
    Preference purchasePreference;
    Preference thirdActionPreference;
    SeekBarPreference seekBarPreference;
    Preference userPreference;
    l currentUser;
    String currentUserId;
    PreferenceScreen xmlRoot;

    // b exists only after super.onCreate, so calling this earlier throws.
    if (b == null)
      throw new RuntimeException("This should be called after super.onCreate.");
    Context context = requireContext();
    PreferenceScreen preferenceScreen = (PreferenceScreen)b.g;
    b.d = true;
    PreferenceInflater preferenceInflater = new PreferenceInflater(context, b);
    XmlResourceParser parser = context.getResources().getXml(2132148232);
    try
    {
      xmlRoot = (PreferenceScreen)preferenceInflater.c(parser, preferenceScreen);
    }
    finally
    {
      // The parser is closed even when inflation throws.
      parser.close();
    }
    xmlRoot.m(b);
    SharedPreferences.Editor editor = (SharedPreferences.Editor)b.f;
    // The editor may be null; apply runs only when one is present.
    if (editor != null)
      editor.apply();
    b.d = false;
    // Only a root different from the current one triggers release of the old screen and
    // installation of the new one. Re-inflating the same root skips this.
    if (xmlRoot != ((PreferenceScreen)b.g))
    {
      PreferenceScreen oldScreen = (PreferenceScreen)b.g;
      if (oldScreen != null)
        oldScreen.z();
      b.g = xmlRoot;
      d = true;
      if (e)
      {
        Handler handler = i;
        // At most one message 1 is queued; a pending one is not duplicated.
        if (!handler.hasMessages(1))
          handler.obtainMessage(1).sendToTarget();
      }
    }
    String seekBarKey = getResources().getString(2131951975);
    seekBarPreference = (SeekBarPreference)(b == null ? null : b.a(seekBarKey));
    String firstActionKey = getResources().getString(2131951815);
    firstActionPreference = b.a(firstActionKey);
    // Each preference is optional. A key absent from the XML leaves that preference without a
    // listener instead of failing.
    if (firstActionPreference != null)
      firstActionPreference.f = new SettingsPreferenceListener(this, 0);
    String secondActionKey = getResources().getString(2131951957);
    secondActionPreference = b.a(secondActionKey);
    if (secondActionPreference != null)
      secondActionPreference.f = new SettingsPreferenceListener(this, 1);
    String purchaseKey = getResources().getString(2131951682);
    purchasePreference = b.a(purchaseKey);
    // The purchase preference gets a result callback holding the application instance.
    if (purchasePreference != null)
      purchasePreference.f = new PurchaseResultCallback(0, this, new MultiHolder(AppController.instance));
    String thirdActionKey = getResources().getString(2131951981);
    thirdActionPreference = b.a(thirdActionKey);
    if (thirdActionPreference != null)
      thirdActionPreference.f = new SettingsPreferenceListener(this, 2);
    if (seekBarPreference != null)
      seekBarPreference.e = new ValueChangeListener(2);
    String userKey = getResources().getString(2131952036);
    userPreference = b.a(userKey);
    if (userPreference != null)
    {
      // With no signed-in user, the preference receives a null id.
      currentUser = FirebaseAuth.getInstance().f;
      currentUserId = null;
      if (currentUser != null)
        currentUserId = ((d_2)currentUser).b.a_3;
      userPreference.J(currentUserId);
    }
  }

  @Override
  public final void onResume()
  {
    super.onResume();
    Toolbar toolbar = (Toolbar)requireActivity().findViewById(2131296999);
    // The host activity may lack this toolbar, in which case the icon is left as is.
    if (toolbar != null) {
      ImageView imageView = (ImageView)toolbar.findViewById(2131296577);
      Resources resources = getResources();
      imageView.setImageDrawable(resources.getDrawable(2131230959, null));
    }
    Boolean subscribed = AppController.instance.subscribed;
    // Only an explicit FALSE shows the dialog. A null flag falls through to logging the screen
    // view.
    if (Boolean.FALSE.equals(subscribed))
    {
      AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
      builder.setTitle("subscription");
      builder.setMessage("You need to buy subscription in order to use this feature.");
      // Not cancelable, so the user must press OK, which runs DialogButtonListener.
      builder.setCancelable(false);
      builder.setPositiveButton("OK", new DialogButtonListener(this, 0));
      builder.create().show();
    }else {
      Bundle bundle = new Bundle();
      bundle.putString("screen_name", BaseActivity.class.getSimpleName());
      bundle.putString("screen_class", BaseActivity.class.getSimpleName());
      AnalyticsHolder.analytics.logEvent(bundle, "screen_view");
      FirebaseAuth.getInstance();
    }
  }
}
