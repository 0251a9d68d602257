package F9

import java.io.OutputStream
import okio.Buffer
import okio.Sink
import okio.Timeout

class B_2(out: OutputStream, timeout: Timeout) : Sink {

    @JvmField
    val a: OutputStream = out

    @JvmField
    val b: Timeout = timeout

    override fun write(source: Buffer, byteCount: Long) {
        okhttp3.internal.checkOffsetAndCount(source.size, 0L, byteCount)
        var remaining = byteCount
        while (remaining > 0) {
            // The timeout is checked once per segment written, before each write.
            b.throwIfReached()
            // Writes at most one segment (8192 bytes) per pass. For example, with 100 bytes left,
            // 100 are written; with 10000, 8192 are written and the loop repeats.
            val toCopy = minOf(remaining, 8192L)
            // Buffer.writeTo unlinks and recycles every segment it drains from source.
            source.writeTo(a, toCopy)
            remaining -= toCopy
        }
    }

    override fun flush() {
        a.flush()
    }

    override fun close() {
        a.close()
    }

    override fun timeout() = b

    override fun toString() = "sink($a)"
}
