// Stand-in for a protobuf-lite generated message field type (library piece no job reaches).
package messages

open class MessageEvent
