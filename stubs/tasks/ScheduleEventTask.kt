// Stand-in for Datatransport's DefaultScheduler persist runnable (ActionTask type 2; library piece no job reaches).
package tasks

import events.EventPayload
import events.TransportEvent
import scheduling.TransportScheduler

class ScheduleEventTask(
    val scheduler: TransportScheduler,
    val event: TransportEvent,
    val payload: EventPayload,
    val kind: Int,
) : Runnable {
    /**
     * Empty; Datatransport's persists the event.
     */
    override fun run() {}
}
