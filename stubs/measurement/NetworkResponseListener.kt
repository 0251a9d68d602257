// Stand-in for the Measurement SDK's internal network response callback (library piece no job reaches).
package measurement

import java.io.IOException

interface NetworkResponseListener {
    fun onNetworkResponse(str: String?, i: Int, iOException: IOException?, bArr: ByteArray?, map: Map<*, *>?)
}
