// Stand-in for gRPC-OkHttp's OkHttpClientStream.TransportState (library piece no job reaches).
package rpcclient

import rpc.RequestHeaders

class StreamState {
    @JvmField
    val lock = Any()

    companion object {
        @JvmStatic
        fun streamReady(state: StreamState, headers: RequestHeaders?, path: String) {}
    }
}
