// Stand-in for Firebase Auth's internal recaptcha error check (library piece no job reaches).
package com.google.android.gms.internal.firebase_auth_api;

public class zzadg {
    public static boolean zzc(Exception exception) {
        return false;
    }
}
