/*
 * Lets the user report a URL. onCreate inflates the view binding, styles the action bar and reads
 * the signed-in user's id. It then attaches a field watcher and three click listeners that share
 * one listener type and differ only by an integer code: 0 clear, 1 paste, 2 submit. The static
 * showReportResult swaps the form for a result panel and schedules an ActivityRunnable with code 1
 * three seconds later. It reads the binding field, so it works only after onCreate has assigned
 * it.
 */
package com.ixmerex.anti_phishing.activities;

import common.ActivityRunnable;

import app.ui.PortraitActivity;
import app.ui.ReportingClickListener;
import app.ui.FieldWatcher;

import androidx.core.content.ContextCompat;

import databinding.ActivityReportingUrlBinding;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.ActionBar;

import com.google.firebase.auth.FirebaseAuth;
import com.ixmerex.anti_phishing.R;

public class ReportingUrlActivity extends PortraitActivity
{
  public static final int defaultCode = 0;
  public ActivityReportingUrlBinding binding;
  public String userId = "";

  /**
   * Static so listeners holding the activity can call it; both outcomes show the same result panel
   * and differ only in text and image.
   */
  public static void showReportResult(ReportingUrlActivity activity, boolean success)
  {
    // Posted to the main looper for 3000 ms before the views change, so the delayed task runs once
    // the result has been on screen about three seconds, whether the report succeeded or not.
    new Handler(Looper.getMainLooper()).postDelayed(new ActivityRunnable(activity, 1), 3000L);
    if (!success)
      activity.binding.resultText.setText(R.string.report_body_failure);
    else {
      activity.binding.resultText.setText(R.string.report_body_success);
      activity.binding.resultImage.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.report_success));
    }
    activity.binding.resultLayout.setVisibility(View.VISIBLE);
    activity.binding.resultText.setVisibility(View.VISIBLE);
    activity.binding.resultImage.setVisibility(View.VISIBLE);
    // GONE rather than INVISIBLE, so the form gives up its space and the result panel takes its
    // place.
    activity.binding.formLayout.setVisibility(View.GONE);
  }

  /**
   * A drawable has zero bounds until they are set, so sizing it to its intrinsic width and height
   * lets a caller draw it at natural size without laying it out.
   */
  public final Drawable loadIconDrawable()
  {
    Drawable drawable = ContextCompat.getDrawable(this, R.drawable.ic_input_error);
    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
    return drawable;
  }

  @Override
  public final void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);

    ActivityReportingUrlBinding reportingBinding = ActivityReportingUrlBinding.inflate(getLayoutInflater());
    // Kept in a field so showReportResult and the listeners can reach the views later.
    binding = reportingBinding;
    setContentView(reportingBinding.getRoot());

    ActionBar actionBar = getSupportActionBar();
    String title = getString(R.string.report);
    if (actionBar != null)
    {
      actionBar.setDisplayHomeAsUpEnabled(true);
      actionBar.setHomeButtonEnabled(true);
      actionBar.setBackgroundDrawable(new ColorDrawable(getColor(R.color.red)));
      actionBar.setTitle(title);
    }
    try {
      // If reading the user id throws (no user signed in), userId stays "".
      userId = FirebaseAuth.getInstance().getCurrentUser().getUid();
    }catch (Exception e){
      // Only the exception message is logged, and the screen keeps working with the empty id.
      Log.d("ReportingUrlActivity", "onCreate: "+e.getMessage());
    }
    binding.urlInput.addTextChangedListener(new FieldWatcher(this, 0));
    binding.clearButton.setOnClickListener(new ReportingClickListener(this, 0));
    binding.pasteButton.setOnClickListener(new ReportingClickListener(this, 1));
    binding.submitButton.setOnClickListener(new ReportingClickListener(this, 2));
  }

  @Override
  public final boolean onSupportNavigateUp()
  {
    // Routes the toolbar up arrow through the back handling, so up and back close the screen the
    // same way.
    onBackPressed();
    return super.onSupportNavigateUp();
  }
}
