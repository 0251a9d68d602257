// Stand-in for Firebase In-App Messaging's internal auto-dismiss callback (library piece no job reaches).
package app.inapp.util

interface MessageViewHolder {
    fun dismissFiam()
}
