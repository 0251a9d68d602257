// Stand-in for Firebase Auth's internal parse exception (library piece no job reaches).
package com.google.android.gms.internal.firebase_auth_api

class zzzh : RuntimeException()
