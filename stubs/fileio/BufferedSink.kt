// Stand-in for Okio's BufferedSink as fileio.RealBufferedSink implements it (library piece no job reaches).
package fileio

interface BufferedSink : okio.Sink, java.nio.channels.WritableByteChannel {
    fun buffer(): okio.Buffer
    fun writeUtf8(string: String): BufferedSink
    fun write(source: ByteArray): BufferedSink
    fun write(source: ByteArray, offset: Int, byteCount: Int): BufferedSink
    fun writeAll(source: okio.Source): Long
    fun write(byteString: okio.ByteString): BufferedSink
    fun writeDecimalLong(value: Long): BufferedSink
}
