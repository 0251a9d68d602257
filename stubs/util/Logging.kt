// Stand-in for Firebase In-App Messaging's Logging (library piece no job reaches).
package util

object Logging {
    @JvmStatic
    fun debug(message: String) {}
}
