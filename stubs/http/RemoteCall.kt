// Stand-in for Retrofit's package-private OkHttpCall (library piece no job reaches).
package http

import retrofit2.Call
import retrofit2.Response

abstract class RemoteCall : Call<Any?> {
    abstract fun parseResponse(rawResponse: okhttp3.Response): Response<Any?>
}
