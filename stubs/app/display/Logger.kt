// Stand-in for Firebase In-App Messaging's internal Logging helper (library piece no job reaches).
package app.display

object Logger {
    @JvmStatic
    fun logError(message: String?) {}
}
