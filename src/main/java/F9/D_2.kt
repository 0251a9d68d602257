package F9

import java.nio.ByteBuffer
import okio.Buffer
import okio.ByteString
import okio.Sink
import okio.Source
import okio.Timeout

/** A [k] that collects writes in [b] and passes them on to [a]. */
class D_2(sink: Sink) : k {

    @JvmField
    val a: Sink = sink

    @JvmField
    val b: Buffer = Buffer()

    @JvmField
    var c: Boolean = false

    override fun b(): Buffer = b

    override fun write(source: Buffer, byteCount: Long) {
        // Every write after close fails with IllegalStateException.
        check(!c) { "closed" }
        b.write(source, byteCount)
        a()
    }

    override fun w(string: String): k {
        check(!c) { "closed" }
        b.writeUtf8(string)
        return a()
    }

    override fun t(source: ByteArray): k {
        check(!c) { "closed" }
        b.write(source)
        return a()
    }

    override fun h(source: ByteArray, offset: Int, byteCount: Int): k {
        check(!c) { "closed" }
        b.write(source, offset, byteCount)
        return a()
    }

    override fun f(source: Source): Long {
        var totalBytesRead = 0L
        while (true) {
            // Reads up to 8192 bytes at a time into b and passes them on after each read; -1 means
            // source is exhausted.
            val readCount = source.read(b, 8192L)
            if (readCount == -1L) break
            totalBytesRead += readCount
            a()
        }
        return totalBytesRead
    }

    override fun write(source: ByteBuffer): Int {
        check(!c) { "closed" }
        val result = b.write(source)
        a()
        return result
    }

    override fun r(byteString: ByteString): k {
        check(!c) { "closed" }
        b.write(byteString)
        return a()
    }

    override fun x(value: Long): k {
        check(!c) { "closed" }
        b.writeDecimalLong(value)
        return a()
    }

    fun c(value: Int): k {
        check(!c) { "closed" }
        b.writeByte(value)
        return a()
    }

    fun g(value: Int): k {
        check(!c) { "closed" }
        b.writeInt(value)
        return a()
    }

    fun i(value: Int): k {
        check(!c) { "closed" }
        b.writeShort(value)
        return a()
    }

    /**
     * Only the count b.completeSegmentByteCount() reports is passed to a; the rest stays buffered in b.
     */
    fun a(): k {
        check(!c) { "closed" }
        val byteCount = b.completeSegmentByteCount()
        if (byteCount > 0) a.write(b, byteCount)
        return this
    }

    override fun flush() {
        check(!c) { "closed" }
        // Unlike a(), flush sends every buffered byte before flushing a.
        if (b.size > 0L) {
            a.write(b, b.size)
        }
        a.flush()
    }

    override fun timeout(): Timeout = a.timeout()

    override fun isOpen(): Boolean = !c

    override fun close() {
        // A second close does nothing.
        if (c) return

        // Emit buffered data to the underlying sink.
        // If we fail, remember to close the sink and propagate any exceptions.
        var thrown: Throwable? = null
        // The buffered data is written first; a failure is kept so that a.close() still runs.
        try {
            if (b.size > 0L) {
                a.write(b, b.size)
            }
        } catch (e: Throwable) {
            thrown = e
        }
        try {
            a.close()
        } catch (e: Throwable) {
            // The first failure wins; a later close failure is dropped.
            if (thrown == null) {
                thrown = e
            }
        }
        // c is set even when a step failed, so close never retries and later writes are refused.
        c = true
        if (thrown != null) throw thrown
    }

    override fun toString() = "buffer($a)"
}
