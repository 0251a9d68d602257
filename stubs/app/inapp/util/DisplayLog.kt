// Stand-in for Firebase In-App Messaging's internal Logging helper (library piece no job reaches).
package app.inapp.util

object DisplayLog {
    @JvmStatic
    fun debug(message: String) {
    }
}
