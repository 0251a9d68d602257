/*
 * Shows the crash screen that CustomActivityOnCrash opens after the app fails. It puts the stack
 * trace from the launching intent into a text view and reads the library config from the same
 * intent. If no config is present, it finishes before wiring any button. The restart button's
 * label and handler depend on the config, and the close button gets a listener that holds only the
 * activity.
 */
package com.ixmerex.anti_phishing.activities;

import app.ui.ClickListener;
import app.ui.CrashButtonListener;
import app.ui.PortraitActivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cat.ereza.customactivityoncrash.CustomActivityOnCrash;
import cat.ereza.customactivityoncrash.config.CaocConfig;

import com.ixmerex.anti_phishing.R;

public class CustomErrorActivity extends PortraitActivity {

  public static final int defaultCode = 0;

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    {
      setContentView(R.layout.activity_custom_error);

      TextView tvLog = findViewById(R.id.error_details);
      Intent intent = getIntent();
      // If the extra is absent, getStringExtra returns null and the text view is left empty.
      String stackTrace = intent.getStringExtra("cat.ereza.customactivityoncrash.EXTRA_STACK_TRACE");
      tvLog.setText(stackTrace);

      View btnClose = findViewById(R.id.btn_close);

      Button btnRestartApp = findViewById(R.id.btn_restart_app);
      CaocConfig crashData = CustomActivityOnCrash.getConfigFromIntent(getIntent());
      // Finishing here means no button listener is ever attached when the intent carries no
      // config.
      if (crashData == null) {
        finish();
        return;
      }

      // The restart button's label and handler depend on whether a restart activity is set.
      if (crashData.getRestartActivityClass() != null) {
        btnRestartApp.setText(R.string.action_show_stack_crash);
        // The listener is built with code 0 plus this activity and the config, so it can use the
        // restart activity class.
        btnRestartApp.setOnClickListener(new ClickListener(0, this, crashData));
      }else {
        btnRestartApp.setOnClickListener(new CrashButtonListener(this, crashData));
      }

      // Unlike the restart handler, this listener gets no config, only the activity.
      btnClose.setOnClickListener(new CrashButtonListener(this));
    }
  }
}
