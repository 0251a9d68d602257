// Stand-in for the Measurement SDK's internal dynamite service (library piece no job reaches).
package com.google.android.gms.measurement.internal

import common.Scion

class AppMeasurementDynamiteService {
    @JvmField
    var zza: Scion? = null
}
