// Stand-in for Okio's BufferedSink as F9.D_2 implements it (library piece no job reaches).
package F9

interface k : okio.Sink, java.nio.channels.WritableByteChannel {
    fun b(): okio.Buffer
    fun w(string: String): k
    fun t(source: ByteArray): k
    fun h(source: ByteArray, offset: Int, byteCount: Int): k
    fun f(source: okio.Source): Long
    fun r(byteString: okio.ByteString): k
    fun x(value: Long): k
}
