// Stand-in for Firebase Auth's AuthResult (public API, not served).
package com.google.firebase.auth;

/**
 * Only getUser exists here; Firebase's AuthResult also offers getAdditionalUserInfo and
 * getCredential.
 */
public interface AuthResult {
    FirebaseUser getUser();
}
