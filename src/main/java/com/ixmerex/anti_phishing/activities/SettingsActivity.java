package com.ixmerex.anti_phishing.activities;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import app.ui.PortraitActivity;

import com.ixmerex.anti_phishing.R;

/**
 * Host of the settings screen: a toolbar (with the icon SettingsFragment sets) over
 * SettingsActivity$SettingsFragment.
 */
public class SettingsActivity extends PortraitActivity
{
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_settings);
    Toolbar toolbar = findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);
    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null)
    {
      actionBar.setDisplayHomeAsUpEnabled(true);
      actionBar.setTitle(R.string.title_settings);
    }
    // A recreated activity gets its fragment back from the saved state.
    if (savedInstanceState == null)
      getSupportFragmentManager().beginTransaction()
          .replace(R.id.settings_container, new SettingsActivity$SettingsFragment())
          .commit();
  }

  @Override
  public boolean onSupportNavigateUp()
  {
    finish();
    return true;
  }
}
