// Stand-in for gRPC's AbstractClientStream.Sink (library piece no job reaches).
package rpcstream

interface StreamSink
