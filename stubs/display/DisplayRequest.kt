// Stand-in for Firebase In-App Messaging's current message and callbacks (library piece no job reaches).
package display

class DisplayRequest(@JvmField val message: Message, @JvmField val listener: Any?) {
    class Message(@JvmField val campaign: Campaign)
    class Campaign(@JvmField val id: String)
}
