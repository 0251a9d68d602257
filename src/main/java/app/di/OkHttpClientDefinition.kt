package app.di

import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Lambda
import okhttp3.OkHttpClient
import okhttp3.internal.b
import okhttp3.logging.HttpLoggingInterceptor

object OkHttpClientDefinition : Lambda<Any?>(2), Function2<S9.a_2, P9.a_2, Any?> {
    override fun invoke(scope: S9.a_2, parameters: P9.a_2) : Any{
        // This default client is only a template: its settings are copied into the builder below.
        val client : OkHttpClient = OkHttpClient()
        val builder : OkHttpClient.Builder = OkHttpClient.Builder()
           .apply {


           this.a = client.a
           this.b = client.b
           // Interceptors are copied into the builder's own lists, so adding one below leaves the
           // template client unchanged.
           this.c.addAll( client.c)
           this.d.addAll(client.d)
           this.e = client.e
           this.f = client.f
           this.g = client.i
           this.h = client.o
           this.i = client.p
           this.j = client.q
           this.k = client.r
           this.l = client.s
           this.m = client.t
           this.n = client.u
           this.o = client.v
           this.p = client.w
           this.q = client.x
           this.r = client.y
           this.s = client.z
           this.t = client.A
           this.u = client.B
           this.v = client.C
           this.w = client.D
           this.x = client.E
           this.y = client.F
           this.z = client.G
           this.A = client.H
           val seconds: TimeUnit = TimeUnit.SECONDS
           this.v = b(seconds)
           this.w = b(seconds)
           this.x = b(seconds)

           // Logs full HTTP requests and responses.
           val interceptor: HttpLoggingInterceptor = HttpLoggingInterceptor()
           val level: HttpLoggingInterceptor.Level = HttpLoggingInterceptor.Level.BODY
           interceptor.c = level
           // Added after the copied interceptors, so it sees each request as those earlier
           // interceptors leave it.
           this.c.add(interceptor)

        }
        return builder.build()
    }

}
