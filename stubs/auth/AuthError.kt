// Stand-in for Firebase Auth's internal FirebaseAuthException used by the reCAPTCHA config step (library piece no job reaches).
package auth

class AuthError(message: String) : Exception(message)
