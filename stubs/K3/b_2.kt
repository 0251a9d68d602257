// Stand-in for Google's IObjectWrapper.Stub (obfuscated K3.b_2, not served): asInterface.
package K3

import android.os.IBinder

object b_2 {
    @JvmStatic
    fun a(binder: IBinder?): a_2 = binder as a_2
}
