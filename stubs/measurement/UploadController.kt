// Stand-in for the Measurement SDK's internal upload controller (library piece no job reaches).
package measurement

import java.io.IOException

interface UploadController {
    fun onUploadResponse(str: String?, i: Int, iOException: IOException?, bArr: ByteArray?, map: Map<*, *>?)
}
