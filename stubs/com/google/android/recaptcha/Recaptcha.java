// Stand-in for the reCAPTCHA SDK's Recaptcha entry point (library not served; library piece no job reaches).
package com.google.android.recaptcha;

import android.app.Application;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class Recaptcha {
    /**
     * The task here always fails, while the real SDK's task resolves to a client.
     */
    public static Task<RecaptchaTasksClient> getTasksClient(Application application, String siteKey) {
        return Tasks.forException(new UnsupportedOperationException("reCAPTCHA is not available"));
    }
}
