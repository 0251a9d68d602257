// Stand-in for a protobuf message channel's send callback (library piece no job reaches).
package messages

interface MessageCallback
