// Stand-in for Google's IObjectWrapper/ObjectWrapper (obfuscated K3.a_2, not served): a binder carrying one object.
package K3

import android.os.Binder
import android.os.IBinder
import android.os.IInterface

class a_2(@JvmField val value: Any?) : Binder(), IInterface {
    override fun asBinder(): IBinder = this
}
