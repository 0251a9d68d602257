// Stand-in for Datatransport's TransportContext (ActionTask type 2; library piece no job reaches).
package events

open class TransportEvent(val backendName: String)
