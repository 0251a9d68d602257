package app.di

import app.chatbot.SearchViewModel
import app.data.cache.CacheStore
import app.data.config.ConfigStore
import app.data.repository.ApiRepository
import app.domain.AppRepository
import com.ixmerex.anti_phishing.data.source.remote.Api
import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import io.reactivex.schedulers.Schedulers
import kotlin.jvm.internal.Lambda
import okhttp3.OkHttpClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * One class serves every definition: id picks the object that invoke builds, and each id is bound
 * once in the companion.
 */
class ServiceDefinitions(arity: Int, val id: Int)
    : Lambda<Any?>(arity), Function2<Scope, ParametersHolder, Any?>
{
    override fun invoke(scope: Scope, parameters: ParametersHolder) : Any {
        // Any id other than 0 to 6 falls through to SearchViewModel, so a new id needs its own
        // branch first.
        return when (id) {
            0 -> ConfigStore()
            1 -> LinearLayoutManager(scope.get<Context>())
            2 -> ApiRepository(scope.get<Api>())
            3 -> {
                // Assembles the REST client: base URL, HTTP client, call adapter and converter factories.
                // The base URL comes from the "api.base.url" system property; it must end in a slash
                // (Retrofit rejects it otherwise), so relative endpoint paths resolve under it.
                Retrofit.Builder()
                    .baseUrl(System.getProperty(BASE_URL_PROPERTY, "https://functions.backend.example/"))
                    .client(scope.get<OkHttpClient>())
                    // Added before the platform defaults, so this adapter is consulted first.
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                    // Retrofit's built-in converters come first, then Gson, then the platform defaults.
                    .addConverterFactory(GsonConverterFactory.create(Gson()))
                    .build()
            }
            // create() rejects non-interfaces and generic service interfaces (inherited ones too); every
            // Api call goes through the proxy bound to the retrofit instance resolved here.
            4 -> scope.get<Retrofit>().create(Api::class.java)
            5 -> CacheStore()
            6 -> AppRepository(
                scope.get<ApiRepository>(),
                scope.get<CacheStore>()
            )
            else -> SearchViewModel(
                scope.get<AppRepository>(),
                scope.get<ConfigStore>()
            )
        }
    }
    /**
     * One shared instance per id. Arity 2 matches the (scope, parameters) call.
     */
    companion object{
        /** System property holding the REST base URL (tests and local runs point it at a local server). */
        const val BASE_URL_PROPERTY = "api.base.url"
        val configStoreFactory: ServiceDefinitions =
            ServiceDefinitions(2, 0)
        val layoutManagerFactory : ServiceDefinitions =
            ServiceDefinitions(2, 1)
        val apiRepositoryFactory : ServiceDefinitions =
            ServiceDefinitions(2, 2)
        val retrofitFactory : ServiceDefinitions = ServiceDefinitions(2, 3)
        val apiFactory : ServiceDefinitions =
            ServiceDefinitions(2, 4)
        val cacheStoreFactory : ServiceDefinitions =
            ServiceDefinitions(2, 5)
        val appRepositoryFactory : ServiceDefinitions =
            ServiceDefinitions(2, 6)
        val viewModelFactory : ServiceDefinitions =
            ServiceDefinitions(2, 7)
    }
}
