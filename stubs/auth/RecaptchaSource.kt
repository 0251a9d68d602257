// Stand-in for Firebase Auth's internal reCAPTCHA client factory (library piece no job reaches).
package auth

interface RecaptchaSource
