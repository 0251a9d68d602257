package app.di

import app.chatbot.SearchViewModel
import app.data.cache.CacheStore
import app.data.config.ConfigStore
import app.data.repository.ApiRepository
import app.domain.AppRepository
import com.ixmerex.anti_phishing.data.source.remote.Api
import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import java.lang.reflect.Proxy
import java.util.ArrayDeque
import java.util.Collections
import java.util.Objects
import kotlin.jvm.internal.Lambda
import okhttp3.HttpUrl
import okhttp3.OkHttpClient

/**
 * One class serves every definition: id picks the object that invoke builds, and each id is bound
 * once in the companion.
 */
class ServiceDefinitions(arity: Int, val id: Int)
    : Lambda<Any?>(arity), Function2<S9.a_2, P9.a_2, Any?>
{
    override fun invoke(scope: S9.a_2, parameters: P9.a_2) : Any {
        // Any id other than 0 to 6 falls through to SearchViewModel, so a new id needs its own
        // branch first.
        return when (id) {
            0 -> ConfigStore()
            1 -> LinearLayoutManager(scope.a<Context>(Context::class))
            2 -> ApiRepository(scope.a<Api>(Api::class))
            3 -> {
                // Assembles the REST client: base URL, HTTP client, call adapter and converter factories.
                val converterFactories = ArrayList<Any>()
                val callAdapterFactories = ArrayList<Any>()
                val urlBuilder = HttpUrl.Builder()
                urlBuilder.c(null, "https://functions.backend.example/")
                val baseUrl = urlBuilder.a()
                val pathSegments = baseUrl.f
                // The URL must end in a slash, which leaves its last path segment empty. Relative
                // endpoint paths then resolve under it instead of replacing its last segment.
                if ("" != pathSegments[pathSegments.size - 1]) {
                    throw IllegalArgumentException("baseUrl must end in /: $baseUrl")
                }
                val client = scope.a<OkHttpClient>(OkHttpClient::class)
                Objects.requireNonNull(client, "client == null")
                val scheduler = Q8.f_2.b
                if (scheduler == null) {
                    throw NullPointerException("scheduler == null")
                }
                // Added before the platform defaults are appended, so this adapter is consulted
                // first.
                callAdapterFactories.add(aa.n_2(scheduler, 1))
                converterFactories.add(ca.a_2(com.google.gson.i_2()))
                val callbackExecutor = aa.J_2.a
                val platform = aa.J_2.c
                val allCallAdapterFactories = ArrayList<Any>(callAdapterFactories)
                val defaultCallAdapterFactories = platform.a(callbackExecutor)
                allCallAdapterFactories.addAll(defaultCallAdapterFactories)
                val defaultConverterFactories = platform.b()
                // Sized exactly: the custom converters, one fixed first entry, then the platform
                // defaults.
                val allConverterFactories = ArrayList<Any>(converterFactories.size + 1 + defaultConverterFactories.size)
                // Converter order is fixed: the aa.b_2 entry, then Gson, then the defaults. An
                // earlier entry wins when several can handle a type.
                allConverterFactories.add(aa.b_2(0))
                allConverterFactories.addAll(converterFactories)
                allConverterFactories.addAll(defaultConverterFactories)
                @Suppress("UNCHECKED_CAST")
                val converters = Collections.unmodifiableList(allConverterFactories) as List<Nothing>
                @Suppress("UNCHECKED_CAST")
                val callAdapters = Collections.unmodifiableList(allCallAdapterFactories) as List<Nothing>
                defaultCallAdapterFactories.size
                aa.S_2(client, baseUrl, converters, callAdapters, callbackExecutor)
            }
            4 -> {
                val retrofit = scope.a<aa.S_2>(aa.S_2::class)
                // A java.lang.reflect.Proxy can only implement interfaces, so anything else is
                // rejected before the proxy is made.
                if (!Api::class.java.isInterface) {
                    throw IllegalArgumentException("API declarations must be interfaces.")
                }
                // Rejects generic service interfaces, including inherited ones.
                val pending = ArrayDeque<Class<*>>(1)
                pending.add(Api::class.java)
                while (!pending.isEmpty()) {
                    val candidate = pending.removeFirst()
                    if (candidate.typeParameters.size != 0) {
                        val message = StringBuilder("Type parameters are unsupported on ")
                        message.append(candidate.name)
                        if (candidate != Api::class.java) {
                            message.append(" which is an interface of ")
                            message.append(Api::class.java.name)
                        }
                        throw IllegalArgumentException(message.toString())
                    }
                    // Superinterfaces are queued breadth-first, so a type parameter anywhere in
                    // the hierarchy is rejected.
                    Collections.addAll(pending, *candidate.interfaces)
                }
                // Every Api call goes through the handler bound to the retrofit instance resolved
                // above.
                Proxy.newProxyInstance(Api::class.java.classLoader, arrayOf<Class<*>>(Api::class.java), aa.Q_2(retrofit)) as Api
            }
            5 -> CacheStore()
            6 -> AppRepository(
                scope.a<ApiRepository>(ApiRepository::class),
                scope.a<CacheStore>(CacheStore::class)
            )
            else -> SearchViewModel(
                scope.a<AppRepository>(AppRepository::class),
                scope.a<ConfigStore>(ConfigStore::class)
            )
        }
    }
    /**
     * One shared instance per id. Arity 2 matches the (scope, parameters) call.
     */
    companion object{
        val stateHolderFactory: ServiceDefinitions =
            ServiceDefinitions(2, 0)
        val layoutManagerFactory : ServiceDefinitions =
            ServiceDefinitions(2, 1)
        val repositoryFactory : ServiceDefinitions =
            ServiceDefinitions(2, 2)
        val retrofitFactory : ServiceDefinitions = ServiceDefinitions(2, 3)
        val apiFactory : ServiceDefinitions =
            ServiceDefinitions(2, 4)
        val interactorFactory : ServiceDefinitions =
            ServiceDefinitions(2, 5)
        val useCaseFactory : ServiceDefinitions =
            ServiceDefinitions(2, 6)
        val viewModelFactory : ServiceDefinitions =
            ServiceDefinitions(2, 7)
    }
}
