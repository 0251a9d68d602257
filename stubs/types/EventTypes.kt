// Stand-in for Firebase Database's internal Event.EventType checks (library piece no job reaches).
package types

object EventTypes {
    @JvmStatic
    fun matches(eventType: Any?, type: Int): Boolean = eventType == type
}
