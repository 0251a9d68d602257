// Stand-in for the Maps SDK's internal IMapFragmentDelegate proxy (library piece no job reaches).
package mapsupport

import android.os.IBinder
import com.google.android.gms.internal.maps.zza

open class MapFragmentDelegate(remote: IBinder, descriptor: String) : zza(remote, descriptor)
