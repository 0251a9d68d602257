// Stand-in for a GMS internal string concatenation helper (library piece no job reaches).
package text

object Strings {
    @JvmStatic
    fun concatAll(vararg parts: String?): String = parts.joinToString("")

    @JvmStatic
    fun concat(vararg parts: String?): String = parts.joinToString("")
}
