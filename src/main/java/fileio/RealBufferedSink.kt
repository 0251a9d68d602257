package fileio

import java.nio.ByteBuffer
import okio.Buffer
import okio.ByteString
import okio.Sink
import okio.Source
import okio.Timeout

/** A [BufferedSink] that collects writes in [bufferField] and passes them on to [sink]. */
class RealBufferedSink(sink: Sink) : BufferedSink {

    @JvmField
    val sink: Sink = sink

    @JvmField
    val bufferField: Buffer = Buffer()

    @JvmField
    var closed: Boolean = false

    override fun buffer(): Buffer = bufferField

    override fun write(source: Buffer, byteCount: Long) {
        // Every write after close fails with IllegalStateException.
        check(!closed) { "closed" }
        bufferField.write(source, byteCount)
        emitCompleteSegments()
    }

    override fun writeUtf8(string: String): BufferedSink {
        check(!closed) { "closed" }
        bufferField.writeUtf8(string)
        return emitCompleteSegments()
    }

    override fun write(source: ByteArray): BufferedSink {
        check(!closed) { "closed" }
        bufferField.write(source)
        return emitCompleteSegments()
    }

    override fun write(source: ByteArray, offset: Int, byteCount: Int): BufferedSink {
        check(!closed) { "closed" }
        bufferField.write(source, offset, byteCount)
        return emitCompleteSegments()
    }

    override fun writeAll(source: Source): Long {
        var totalBytesRead = 0L
        while (true) {
            // Reads up to 8192 bytes at a time into bufferField and passes them on after each read; -1 means
            // source is exhausted.
            val readCount = source.read(bufferField, 8192L)
            if (readCount == -1L) break
            totalBytesRead += readCount
            emitCompleteSegments()
        }
        return totalBytesRead
    }

    override fun write(source: ByteBuffer): Int {
        check(!closed) { "closed" }
        val result = bufferField.write(source)
        emitCompleteSegments()
        return result
    }

    override fun write(byteString: ByteString): BufferedSink {
        check(!closed) { "closed" }
        bufferField.write(byteString)
        return emitCompleteSegments()
    }

    override fun writeDecimalLong(value: Long): BufferedSink {
        check(!closed) { "closed" }
        bufferField.writeDecimalLong(value)
        return emitCompleteSegments()
    }

    fun writeByte(value: Int): BufferedSink {
        check(!closed) { "closed" }
        bufferField.writeByte(value)
        return emitCompleteSegments()
    }

    fun writeInt(value: Int): BufferedSink {
        check(!closed) { "closed" }
        bufferField.writeInt(value)
        return emitCompleteSegments()
    }

    fun writeShort(value: Int): BufferedSink {
        check(!closed) { "closed" }
        bufferField.writeShort(value)
        return emitCompleteSegments()
    }

    /**
     * Only the count bufferField.completeSegmentByteCount() reports is passed to sink; the rest stays buffered in bufferField.
     */
    fun emitCompleteSegments(): BufferedSink {
        check(!closed) { "closed" }
        val byteCount = bufferField.completeSegmentByteCount()
        if (byteCount > 0) sink.write(bufferField, byteCount)
        return this
    }

    override fun flush() {
        check(!closed) { "closed" }
        // Unlike emitCompleteSegments(), flush sends every buffered byte before flushing sink.
        if (bufferField.size > 0L) {
            sink.write(bufferField, bufferField.size)
        }
        sink.flush()
    }

    override fun timeout(): Timeout = sink.timeout()

    override fun isOpen(): Boolean = !closed

    override fun close() {
        // A second close does nothing.
        if (closed) return

        // Emit buffered data to the underlying sink.
        // If we fail, remember to close the sink and propagate any exceptions.
        var thrown: Throwable? = null
        // The buffered data is written first; a failure is kept so that sink.close() still runs.
        try {
            if (bufferField.size > 0L) {
                sink.write(bufferField, bufferField.size)
            }
        } catch (e: Throwable) {
            thrown = e
        }
        try {
            sink.close()
        } catch (e: Throwable) {
            // The first failure wins; a later close failure is dropped.
            if (thrown == null) {
                thrown = e
            }
        }
        // closed is set even when a step failed, so close never retries and later writes are refused.
        closed = true
        if (thrown != null) throw thrown
    }

    override fun toString() = "buffer($sink)"
}
