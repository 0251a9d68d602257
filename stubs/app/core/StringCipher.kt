// Stand-in for Hawk's Encryption interface (library piece no job reaches).
package app.core

interface StringCipher {
    fun encrypt(str: String, str2: String): String
    fun decrypt(str: String, str2: String): String
}
