// Stand-in for Tapadoo's Alerter (public API, not served): shows the title and text as a Toast and keeps the last alert's texts.
package com.tapadoo.alerter;

import android.app.Activity;
import android.widget.Toast;

public final class Alerter {
    private static CharSequence lastTitle;
    private static CharSequence lastText;
    private static boolean showing;

    private final Activity activity;
    private CharSequence title;
    private CharSequence text;
    private long duration = 3000L;
    private Toast toast;

    private Alerter(Activity activity) {
        this.activity = activity;
    }

    public static Alerter create(Activity activity) {
        if (activity == null) throw new IllegalArgumentException("Activity must not be null");
        return new Alerter(activity);
    }

    public Alerter setTitle(CharSequence title) {
        this.title = title;
        return this;
    }

    public Alerter setTitle(int titleId) {
        return setTitle(activity.getText(titleId));
    }

    public Alerter setText(CharSequence text) {
        this.text = text;
        return this;
    }

    public Alerter setText(int textId) {
        return setText(activity.getText(textId));
    }

    public Alerter setDuration(long milliseconds) {
        duration = milliseconds;
        return this;
    }

    /**
     * Ignores the color, where Tapadoo's Alerter tints the alert background with it.
     */
    public Alerter setBackgroundColorRes(int colorResId) {
        return this;
    }

    public Alerter setBackgroundColorInt(int colorInt) {
        return this;
    }

    /**
     * Ignores the icon, which the library shows in the alert.
     */
    public Alerter setIcon(int iconId) {
        return this;
    }

    public Alerter enableSwipeToDismiss() {
        return this;
    }

    /** Shows the alert as a Toast (long for durations above 2 s). */
    public void show() {
        StringBuilder sb = new StringBuilder();
        if (title != null) sb.append(title);
        if (text != null) {
            if (sb.length() > 0) sb.append('\n');
            sb.append(text);
        }
        synchronized (Alerter.class) {
            lastTitle = title;
            lastText = text;
            showing = true;
        }
        // Shows a Toast, where the library adds an alert view to the activity's window.
        toast = Toast.makeText(activity, sb, duration > 2000L ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        toast.show();
    }

    public static synchronized void hide() {
        // Only clears the flag, so a Toast already shown stays up, unlike the library's hide,
        // which dismisses the alert.
        showing = false;
    }

    public static synchronized boolean isShowing() {
        return showing;
    }

    /** Not in the real API: the title of the last alert shown. */
    public static synchronized CharSequence getLastTitleForTest() {
        return lastTitle;
    }

    /** Not in the real API: the text of the last alert shown. */
    public static synchronized CharSequence getLastTextForTest() {
        return lastText;
    }
}
