// Stand-in for gRPC's Metadata (library piece no job reaches).
package rpc

class RequestHeaders
