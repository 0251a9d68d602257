// Stand-in for an unidentified Play services internal interface (no member is called; library piece no job reaches).
package com.google.android.gms.common.internal

interface e_2
