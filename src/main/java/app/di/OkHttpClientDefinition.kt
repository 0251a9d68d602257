/*
 * Builds the HTTP client used for networking, with 60-second connect, read and write timeouts and
 * a logging interceptor at body level.
 */
package app.di

import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Lambda
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object OkHttpClientDefinition : Lambda<Any?>(2), Function2<Scope, ParametersHolder, Any?> {
    override fun invoke(scope: Scope, parameters: ParametersHolder) : Any{
        // This default client only supplies a builder; build() below returns a separate client
        // with the added settings.
        val client : OkHttpClient = OkHttpClient()
        val builder : OkHttpClient.Builder = client.newBuilder()
           .apply {
           val seconds: TimeUnit = TimeUnit.SECONDS
           connectTimeout(60, seconds)
           readTimeout(60, seconds)
           writeTimeout(60, seconds)

           // Logs full HTTP requests and responses.
           val interceptor: HttpLoggingInterceptor = HttpLoggingInterceptor()
           val level: HttpLoggingInterceptor.Level = HttpLoggingInterceptor.Level.BODY
           interceptor.level = level
           addInterceptor(interceptor)

        }
        return builder.build()
    }

}
