// Stand-in for Firebase In-App Messaging's InAppMessagingDismissType (library piece no job reaches).
package app.inapp.model

enum class DismissType { AUTO }
