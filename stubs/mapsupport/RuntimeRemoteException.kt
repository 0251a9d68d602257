// Stand-in for Google Maps' RuntimeRemoteException (not served): a RemoteException rethrown unchecked.
package mapsupport

import android.os.RemoteException

class RuntimeRemoteException(val kind: Int, cause: RemoteException) : RuntimeException(cause)
