package common;

import android.app.Activity;

/**
 * Posted by ReportingUrlActivity.showReportResult: kind 1 closes the report screen once its result
 * has been shown.
 */
public final class ActivityRunnable implements Runnable {
    public final Activity activity;
    public final int kind;

    public ActivityRunnable(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1 && !activity.isFinishing())
            activity.finish();
    }
}
