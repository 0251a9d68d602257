// Stand-in for Firebase Auth's reCAPTCHA Enterprise helper (library piece no job reaches).
package recaptcha;

import com.google.android.gms.tasks.Task;
import com.google.android.recaptcha.RecaptchaAction;

public abstract class RecaptchaClientImpl {
    public abstract Task<Object> refreshAndRetryWithNewToken(String tenantId, boolean refresh, RecaptchaAction action);
}
