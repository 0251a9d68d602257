package F9

import java.io.File
import okio.ByteString
import okio.ByteString.Companion.encodeUtf8

/**
 * An immutable filesystem path.
 */
class C(bytes: ByteString) : Comparable<C> {

    @JvmField
    val a: ByteString = bytes

    /** The drive letter, such as 'C', of a Windows path. */
    fun a(): Char? {
        val firstSlash = a.indexOf("/".encodeUtf8())
        var volumeLetter: Char? = null
        // A drive letter is reported only when the path has no '/', the path has at least two
        // bytes, and the second byte is ':'.
        if (firstSlash == -1 && a.size >= 2 && a[1] == ':'.code.toByte()) {
            // Each byte becomes a char one to one, so only ASCII letters pass the range check.
            val letter = a[0].toInt().toChar()
            if (letter in 'a'..'z' || letter in 'A'..'Z') {
                volumeLetter = letter
            }
        }
        return volumeLetter
    }

    override fun compareTo(other: C) = a.compareTo(other.a)
    /**
     * Equality, ordering and hashing all use the bytes in a, so they agree with each other.
     */
    override fun equals(other: Any?) = other is C && other.a == a
    override fun hashCode() = a.hashCode()
    override fun toString() = a.utf8()

    companion object {
        /** The platform-specific character used to separate directories in a path. */
        @JvmField
        val b: String = File.separator
    }
}
