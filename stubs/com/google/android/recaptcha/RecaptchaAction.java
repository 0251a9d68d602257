// Stand-in for the reCAPTCHA SDK's RecaptchaAction (library not served; library piece no job reaches).
package com.google.android.recaptcha;

/**
 * This class is empty here, while the real one carries an action name and factory constants.
 */
public class RecaptchaAction {
}
