// Stand-in for the Measurement SDK's internal log level enum (library piece no job reaches).
package com.google.android.gms.internal.measurement

enum class zzs { DEBUG, ERROR, VERBOSE, INFO, WARN }
