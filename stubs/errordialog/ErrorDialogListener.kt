// Stand-in for CustomActivityOnCrash's DefaultErrorActivity "copy to clipboard" dialog listener (library piece no job reaches).
package errordialog

import cat.ereza.customactivityoncrash.activity.DefaultErrorActivity

class ErrorDialogListener(@JvmField val activity: DefaultErrorActivity)
