// Stand-in for Guava's BaseEncoding (library piece no job reaches).
package codec

class ByteEncoding {
    fun encode(bytes: ByteArray): String = java.util.Base64.getEncoder().encodeToString(bytes)

    companion object {
        @JvmField
        val base64 = ByteEncoding()
    }
}
