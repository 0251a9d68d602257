// Stand-in for Google DataTransport's Event (library piece no job reaches).
package transport

class TransportEvent(payload: Any?, priority: EventPriority, productData: Any?)
