package F9

import java.nio.ByteBuffer

/** A [k] that collects writes in [b] and passes them on to [a]. */
class D_2(sink: I_2) : k {

    @JvmField
    val a: I_2 = sink

    @JvmField
    val b: j_2 = j_2()

    @JvmField
    var c: Boolean = false

    override fun b(): j_2 = b

    override fun s(source: j_2, byteCount: Long) {
        // Every write after close fails with IllegalStateException.
        check(!c) { "closed" }
        b.s(source, byteCount)
        a()
    }

    override fun w(string: String): k {
        check(!c) { "closed" }
        b.g0(string)
        return a()
    }

    override fun t(source: ByteArray): k {
        check(!c) { "closed" }
        b.Y(source)
        return a()
    }

    override fun h(source: ByteArray, offset: Int, byteCount: Int): k {
        check(!c) { "closed" }
        b.Z(source, offset, byteCount)
        return a()
    }

    override fun f(source: K_2): Long {
        var totalBytesRead = 0L
        while (true) {
            // Reads up to 8192 bytes at a time into b and passes them on after each read; -1 means
            // source is exhausted.
            val readCount = (source as e_2).l(b, 8192L)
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

    override fun r(byteString: m_2): k {
        check(!c) { "closed" }
        b.X(byteString)
        return a()
    }

    override fun x(value: Long): k {
        check(!c) { "closed" }
        b.b0(value)
        return a()
    }

    fun c(value: Int): k {
        check(!c) { "closed" }
        b.a0(value)
        return a()
    }

    fun g(value: Int): k {
        check(!c) { "closed" }
        b.d0(value)
        return a()
    }

    fun i(value: Int): k {
        check(!c) { "closed" }
        b.e0(value)
        return a()
    }

    /**
     * Only the count b.C() reports is passed to a; the rest stays buffered in b.
     */
    fun a(): k {
        check(!c) { "closed" }
        val byteCount = b.C()
        if (byteCount > 0) a.s(b, byteCount)
        return this
    }

    override fun flush() {
        check(!c) { "closed" }
        // Unlike a(), flush sends every buffered byte before flushing a.
        if (b.b > 0L) {
            a.s(b, b.b)
        }
        a.flush()
    }

    override fun d(): M_2 = a.d()

    override fun isOpen(): Boolean = !c

    override fun close() {
        // A second close does nothing.
        if (c) return

        // Emit buffered data to the underlying sink.
        // If we fail, remember to close the sink and propagate any exceptions.
        var thrown: Throwable? = null
        // The buffered data is written first; a failure is kept so that a.close() still runs.
        try {
            if (b.b > 0L) {
                a.s(b, b.b)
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
