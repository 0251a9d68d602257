// Stand-in for Google DataTransport's TransportScheduleCallback (library piece no job reaches).
package callbacks

class ScheduleCallback(kind: Int)
