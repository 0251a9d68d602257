// Stand-in for an unidentified library's holder of an activity to finish from a dialog (library piece no job reaches).
package app.holder

import android.app.Activity

open class ActivityHolder(val activity: Activity)
