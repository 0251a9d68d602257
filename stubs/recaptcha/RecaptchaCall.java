// Stand-in for the call that Firebase Auth's RecaptchaCallWrapper continues (library piece no job reaches).
package recaptcha;

public interface RecaptchaCall {
    Object proceedWithToken(String token);
}
