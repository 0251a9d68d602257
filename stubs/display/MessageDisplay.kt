// Stand-in for Firebase In-App Messaging's FirebaseInAppMessagingDisplay (library piece no job reaches).
package display

class MessageDisplay(@JvmField val request: DisplayRequest)
