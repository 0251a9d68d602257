package F9

import java.io.OutputStream

class B_2(out: OutputStream, timeout: M_2) : I_2 {

    @JvmField
    val a: OutputStream = out

    @JvmField
    val b: M_2 = timeout

    override fun s(source: j_2, byteCount: Long) {
        b_2.f(source.b, 0L, byteCount)
        var remaining = byteCount
        while (remaining > 0) {
            // The timeout is checked once per segment written, before each write.
            b.f()
            val head = source.a!!
            // Writes at most what is left in the head segment. For example, with 10 bytes left and
            // 100 requested, 10 are written and the loop repeats.
            val toCopy = minOf(remaining, (head.c - head.b).toLong()).toInt()
            a.write(head.a, head.b, toCopy)

            head.b += toCopy
            remaining -= toCopy
            source.b -= toCopy.toLong()

            // A fully drained head is unlinked from source and handed to G_2.a.
            if (head.b == head.c) {
                source.a = head.a()
                G_2.a(head)
            }
        }
    }

    override fun flush() {
        a.flush()
    }

    override fun close() {
        a.close()
    }

    override fun d() = b

    override fun toString() = "sink($a)"
}
