// Stand-in for gRPC-OkHttp's OkHttpClientStream (library piece no job reaches).
package rpcclient

class ClientStream(@JvmField val method: Method, @JvmField val state: StreamState) {
    @JvmField
    var useGet = false

    class Method(@JvmField val fullMethodName: Any?)
}
