package fileio

import java.io.OutputStream
import okio.Buffer
import okio.Sink
import okio.Timeout

class OutputStreamSink(out: OutputStream, timeout: Timeout) : Sink {

    @JvmField
    val out: OutputStream = out

    @JvmField
    val timeout: Timeout = timeout

    override fun write(source: Buffer, byteCount: Long) {
        okhttp3.internal.checkOffsetAndCount(source.size, 0L, byteCount)
        var remaining = byteCount
        while (remaining > 0) {
            // The timeout is checked once per segment written, before each write.
            timeout.throwIfReached()
            // Writes at most one segment (8192 bytes) per pass. For example, with 100 bytes left,
            // 100 are written; with 10000, 8192 are written and the loop repeats.
            val toCopy = minOf(remaining, 8192L)
            // Buffer.writeTo unlinks and recycles every segment it drains from source.
            source.writeTo(out, toCopy)
            remaining -= toCopy
        }
    }

    override fun flush() {
        out.flush()
    }

    override fun close() {
        out.close()
    }

    override fun timeout() = timeout

    override fun toString() = "sink($out)"
}
