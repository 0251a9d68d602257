// Stand-in for the reCAPTCHA SDK's RecaptchaTasksClient (library not served; library piece no job reaches).
package com.google.android.recaptcha;

/**
 * This interface has no methods here, unlike the real client, which runs actions and returns
 * tokens.
 */
public interface RecaptchaTasksClient {
}
