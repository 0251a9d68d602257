// Stand-in for Google Maps' RuntimeRemoteException (obfuscated H4.v_2, not served): a RemoteException rethrown unchecked.
package H4

import android.os.RemoteException

class v_2(val kind: Int, cause: RemoteException) : RuntimeException(cause)
