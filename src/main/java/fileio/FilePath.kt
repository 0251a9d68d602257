package fileio

import java.io.File
import okio.ByteString
import okio.ByteString.Companion.encodeUtf8

/**
 * An immutable filesystem path.
 */
class FilePath(bytes: ByteString) : Comparable<FilePath> {

    @JvmField
    val bytes: ByteString = bytes

    /** The drive letter, such as 'C', of a Windows path. */
    fun volumeLetter(): Char? {
        val firstSlash = bytes.indexOf("/".encodeUtf8())
        var volumeLetter: Char? = null
        // A drive letter is reported only when the path has no '/', the path has at least two
        // bytes, and the second byte is ':'.
        if (firstSlash == -1 && bytes.size >= 2 && bytes[1] == ':'.code.toByte()) {
            // Each byte becomes a char one to one, so only ASCII letters pass the range check.
            val letter = bytes[0].toInt().toChar()
            if (letter in 'a'..'z' || letter in 'A'..'Z') {
                volumeLetter = letter
            }
        }
        return volumeLetter
    }

    override fun compareTo(other: FilePath) = bytes.compareTo(other.bytes)
    /**
     * Equality, ordering and hashing all use the bytes in bytes, so they agree with each other.
     */
    override fun equals(other: Any?) = other is FilePath && other.bytes == bytes
    override fun hashCode() = bytes.hashCode()
    override fun toString() = bytes.utf8()

    companion object {
        /** The platform-specific character used to separate directories in a path. */
        @JvmField
        val DIRECTORY_SEPARATOR: String = File.separator
    }
}
