// Stand-in for the Measurement SDK's internal event interceptor binder (library piece no job reaches).
package com.google.android.gms.internal.measurement

import android.os.Bundle

interface zzdp {
    fun zza(origin: String?, name: String?, params: Bundle?, timestamp: Long)
}
