package F9

import java.io.File

/**
 * An immutable filesystem path.
 */
class C(bytes: m_2) : Comparable<C> {

    @JvmField
    val a: m_2 = bytes

    /** The drive letter, such as 'C', of a Windows path. */
    fun a(): Char? {
        val firstSlash = m_2.g(a, G9.c_2.a)
        var volumeLetter: Char? = null
        // A drive letter is reported only when m_2.g finds no G9.c_2.a, the path has at least two
        // bytes, and the second byte is ':'.
        if (firstSlash == -1 && a.d() >= 2 && a.k(1) == ':'.code.toByte()) {
            // Each byte becomes a char one to one, so only ASCII letters pass the range check.
            val letter = a.k(0).toInt().toChar()
            if (letter in 'a'..'z' || letter in 'A'..'Z') {
                volumeLetter = letter
            }
        }
        return volumeLetter
    }

    override fun compareTo(other: C) = a.b(other.a)
    /**
     * Equality, ordering and hashing all use the bytes in a, so they agree with each other.
     */
    override fun equals(other: Any?) = other is C && other.a == a
    override fun hashCode() = a.hashCode()
    override fun toString() = a.H()

    companion object {
        /** The platform-specific character used to separate directories in a path. */
        @JvmField
        val b: String = File.separator
    }
}
