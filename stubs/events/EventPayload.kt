// Stand-in for Datatransport's EventInternal (ActionTask type 2; library piece no job reaches).
package events

open class EventPayload
