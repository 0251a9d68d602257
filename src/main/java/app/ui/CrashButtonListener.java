/*
 * Click handler for an error screen with two actions picked by constructor. The one-argument form
 * sets action 1, which prints the stack trace carried in the intent extra to standard output and
 * finishes the screen. The two-argument form sets action 0, which finishes the screen, kills its
 * own process and then calls System.exit.
 */
package app.ui;

import android.app.Application;
import android.content.Intent;
import android.os.Process;
import android.view.View;

import com.ixmerex.anti_phishing.activities.CustomErrorActivity;

import java.io.PrintStream;

import crashreport.CrashReporter;
import cat.ereza.customactivityoncrash.config.CaocConfig;

public final class CrashButtonListener implements View.OnClickListener {
    public final int action;
    public final CustomErrorActivity activity;

    public CrashButtonListener(CustomErrorActivity customErrorActivity) {
        // Any value other than 0 falls to the default branch, so 1 selects printing the trace.
        this.action = 1;
        this.activity = customErrorActivity;
    }

    @Override
    public final void onClick(View view) {
        CustomErrorActivity customErrorActivity = this.activity;
        switch (this.action) {
            case 0:
                int i = CustomErrorActivity.defaultCode;
                customErrorActivity.getClass();
                Application application = CrashReporter.application;
                customErrorActivity.finish();
                Process.killProcess(Process.myPid());
                System.exit(10);
                return;
            default:
                int i2 = CustomErrorActivity.defaultCode;
                PrintStream printStream = System.out;
                Intent intent = customErrorActivity.getIntent();
                Application application2 = CrashReporter.application;
                // When the intent has no stack-trace extra, getStringExtra returns null and the
                // text null is printed.
                printStream.println(intent.getStringExtra("cat.ereza.customactivityoncrash.EXTRA_STACK_TRACE"));
                customErrorActivity.finish();
                return;
        }
    }

    public CrashButtonListener(CustomErrorActivity customErrorActivity, CaocConfig signal) {
        // The config is not stored; choosing this constructor only selects the close action.
        this.action = 0;
        this.activity = customErrorActivity;
    }
}
