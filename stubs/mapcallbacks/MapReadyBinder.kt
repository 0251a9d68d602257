// Stand-in for the Maps SDK's internal map-ready callback binder (library piece no job reaches).
package mapcallbacks

import android.os.Binder
import android.os.IBinder
import android.os.IInterface

class MapReadyBinder(listener: MapReadyListener?) : Binder(), IInterface {
    override fun asBinder(): IBinder = this
}
