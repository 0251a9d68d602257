/*
 * Runs an overlay widget drawn above other apps through WindowManager. It shows a URL passed in
 * the start intent and can move to coordinates given in the same intent. onCreate inflates the
 * layout, adds it as an overlay window and wires the click, drag and touch listeners.
 * onStartCommand then fills in the URL and the position, and onDestroy removes the window. The
 * widget collapses and expands on click, and dropping a drag onto the info icon stops the service.
 */
package com.ixmerex.anti_phishing.services;

import androidx.core.content.ContextCompat;

import dispatch.DragTouchListener;

import android.app.Service;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.DragEvent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixmerex.anti_phishing.R;

public class FloatingViewService extends Service implements View.OnClickListener, View.OnDragListener {

  public static final int default_initialization = 0;
  public View floatingView;
  public View collapsedView;
  public View expandedView;
  public WindowManager windowManager;

  public RelativeLayout primaryDropZone, secondaryDropZone;
  public ImageView closeButton;
  public TextView minimizeButton;


  public TextView urlText;
  public int posX = 0;
  public int posY = 0;
  public boolean dragInProgress = false;

  public String url;



  @Override
  public void onCreate() {
    // Inflated with a null parent because the view becomes the root of its own overlay window.
    LayoutInflater layoutInflater = LayoutInflater.from(this);

    //Inflating the floating view
    floatingView = layoutInflater.inflate(R.layout.layout_floating_widget, null);

    //Add the view to the window
    final WindowManager.LayoutParams params = new WindowManager.LayoutParams(
        WindowManager.LayoutParams.WRAP_CONTENT,
        WindowManager.LayoutParams.WRAP_CONTENT,
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ?
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY :
            WindowManager.LayoutParams.TYPE_PHONE,
        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
        PixelFormat.TRANSLUCENT);

    // From API 26, TYPE_APPLICATION_OVERLAY is the overlay type apps can use, and
    // FLAG_NOT_FOCUSABLE keeps key input going to the app underneath.
    windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
    // With BOTTOM|END gravity, x and y count from the right and bottom edges, so y = 300 puts the
    // widget 300 px above the bottom.
    params.gravity = Gravity.BOTTOM| Gravity.END;
    params.x = 0;
    params.y = 300;
    windowManager.addView(floatingView, params);

    expandedView = floatingView.findViewById(R.id.expanded_container);
    collapsedView = floatingView.findViewById(R.id.collapsed_container);
    primaryDropZone = floatingView.findViewById(R.id.primaryDropZone);
    secondaryDropZone = floatingView.findViewById(R.id.secondaryDropZone);
    closeButton = floatingView.findViewById(R.id.close_btn);
    minimizeButton = floatingView.findViewById(R.id.minimize_btn);

    ImageView infoDrawable = floatingView.findViewById(R.id.info_view);
    // Only the info icon receives drag events, and onDrag casts the view it gets to ImageView.
    infoDrawable.setOnDragListener(this);

    closeButton.setOnClickListener(this);
    minimizeButton.setOnClickListener(this);


    urlText = floatingView.findViewById(R.id.url_text);

    //Drag and move floating view using user's touch action.
    floatingView.findViewById(R.id.primaryDropZone).setOnTouchListener(new DragTouchListener(this, params));


  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    super.onStartCommand(intent, flags, startId);
    // For a key that is missing, getInt returns 0.
    Bundle bundle = intent.getExtras();
    url=  bundle.getString("url");
    posX = bundle.getInt("posX");
    posY = bundle.getInt("posY");


     Log.d("FloatingService", "onStartCommand StringTobePassed into view: "+url);

    Log.d("FloatingService", "urlSetter StringTobePassed In to view: "+url);
    Log.d("FloatingService", "now setting the url of text view");
    urlText.setText(url);
    // Both values must be positive: posX = 120 with posY = 0, or absent extras, leave the widget
    // where onCreate put it.
    if (posX > 0 && posY > 0 ){

      //Move the view to the given position
      final WindowManager.LayoutParams params = new WindowManager.LayoutParams(
          WindowManager.LayoutParams.WRAP_CONTENT,
          WindowManager.LayoutParams.WRAP_CONTENT,
          Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ?
              WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY :
              WindowManager.LayoutParams.TYPE_PHONE,
          WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
          PixelFormat.TRANSLUCENT);

      // With only END gravity, x counts from the right edge and y from the top, unlike the
      // bottom-anchored params from onCreate.
      params.gravity = Gravity.END;
      params.x = posX;
      params.y = posY;
      windowManager.updateViewLayout(floatingView, params);
    }

    // If we get killed, after returning from here, restart
    return START_REDELIVER_INTENT;


  }



  @Override
  public void onDestroy() {
    super.onDestroy();
    // Matches the addView in onCreate; the window must be removed before the service goes, or the
    // overlay would remain.
    if (floatingView != null) windowManager.removeView(floatingView);
  }

  @Override
  public IBinder onBind(Intent intent) {
    // Returning null makes the service unbindable, so it runs only through start commands.
    return null;
  }


  @Override
  public void onClick(View view) {
    // Click listeners are set in onCreate only on the close and minimize buttons, so those two ids
    // are the cases that view reaches.
    switch (view.getId()){
      case R.id.close_btn:
        stopSelf();
        break;

      case R.id.expanded_container:
        //Collapsing the view
        expandedView.setVisibility(View.GONE);
        collapsedView.setVisibility(View.VISIBLE);
        break;

      case R.id.collapsed_container:
      case R.id.minimize_btn:
        //Expanding the view
        expandedView.setVisibility(View.VISIBLE);
        collapsedView.setVisibility(View.GONE);
        break;

    }

  }

  @Override
  public boolean onDrag(View v, DragEvent event) {
    switch (event.getAction()) {
      // Returning true here is what keeps this view receiving the rest of the drag's events.
      case DragEvent.ACTION_DRAG_STARTED:
        // change the colour of the view
        ((ImageView) v).setColorFilter(Color.RED);
        v.invalidate();
        return true;
      case DragEvent.ACTION_DRAG_LOCATION:
        // do nothing
        break;
      // Breaking out reaches the final return true, which accepts the drop, so ACTION_DRAG_ENDED
      // then sees getResult() true and stops the service.
      case DragEvent.ACTION_DROP:
        Log.d("FloatingViewService", "onDrag: " + event.getClipDescription().getLabel().toString());
        v.invalidate();
        break;
      case DragEvent.ACTION_DRAG_ENDED:
        // Every drag restores the resting layout and clears dragInProgress, whether the drop
        // succeeded or not.
        primaryDropZone.setVisibility(View.VISIBLE);
        closeButton.setVisibility(View.VISIBLE);
        secondaryDropZone.setVisibility(View.GONE);
        dragInProgress = false;
        if (event.getResult()) {
          Log.d("FloatingViewService", "onDrag: Awesome!");
          stopSelf();
        } else {
          ((ImageView) v).clearColorFilter();
          Log.d("FloatingViewService", "onDrag: Aw Snap! Try dropping it again");
        }
        return true;
      case DragEvent.ACTION_DRAG_ENTERED:
        // The clip label picks the tint: NO gives royal blue, YES or PARENT gives green, and any
        // other label leaves the red from the drag start.
        switch (event.getClipDescription().getLabel().toString()){
          case "NO": ((ImageView) v).setColorFilter(ContextCompat.getColor(this, R.color.royal_blue), PorterDuff.Mode.MULTIPLY);
            break;
          case "YES":
          case "PARENT":
            ((ImageView) v).setColorFilter(ContextCompat.getColor(this, R.color.green_alert), PorterDuff.Mode.MULTIPLY);
            break;
        }
        v.invalidate();
        return true;
      case DragEvent.ACTION_DRAG_EXITED:
        ((ImageView) v).clearColorFilter();
        ((ImageView) v).setColorFilter(Color.RED);
        v.invalidate();
        return true;
      // Any other action returns false, so the view does not handle it.
      default: return false;
    }
    return true;
  }
}
