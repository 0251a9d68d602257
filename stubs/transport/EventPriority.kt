// Stand-in for Google DataTransport's Priority (library piece no job reaches).
package transport

enum class EventPriority { DEFAULT }
