// Stand-in for Volley's package-private NetworkUtility (library piece no job reaches).
package netutil

import com.android.volley.Header
import com.android.volley.NetworkResponse
import com.android.volley.Request
import com.android.volley.toolbox.ByteArrayPool
import java.io.InputStream

object NetworkUtil {
    /**
     * Ignores any cache entry; Volley then returns its data and merged headers.
     */
    @JvmStatic
    fun notModifiedResponse(request: Request<*>, elapsedMs: Long, headers: List<Header>): NetworkResponse =
        NetworkResponse(304, null, true, elapsedMs, headers)

    @JvmStatic
    fun readBytes(stream: InputStream, contentLength: Int, pool: ByteArrayPool): ByteArray = stream.readBytes()
}
