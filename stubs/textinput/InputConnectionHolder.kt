// Stand-in for Compose UI's internal input connection holder (library piece no job reaches).
package textinput

import android.view.View

abstract class InputConnectionHolder {
    abstract val view: View
}
