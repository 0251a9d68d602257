package app.di

import app.chatbot.SearchViewModel
import app.data.cache.CacheStore
import app.data.config.ConfigStore
import app.data.repository.ApiRepository
import app.domain.AppRepository
import com.ixmerex.anti_phishing.data.source.remote.Api
import androidx.recyclerview.widget.LinearLayoutManager
import kotlin.jvm.internal.Lambda
import okhttp3.OkHttpClient
import uk.co.chrisjenx.calligraphy.CalligraphyConfig

// Each definition is indexed in the module; singletons are also queued for eager creation when the module asks for it.
class ModuleDefinition(arity: Int, val id: Int)
    : Lambda<Any?>(arity), Function1<O9.a_2, Any?> {
    override fun invoke(p1: O9.a_2): Any? {
        // id picks which definitions get registered. Any id above 3 registers the SearchViewModel
        // definition.
        when (id) {
            0 -> {
                val rootScope = R9.a_2.c
                val calligraphyFactory = M9.f_2(
                    K9.a_2(rootScope, CalligraphyConfig::class, CalligraphyDefinition, K9.b_2.Singleton, emptyList())
                )
                p1.a(calligraphyFactory)
                // Only singletons are queued for eager creation. Factory definitions are indexed
                // and never queued.
                if (p1.a) {
                    p1.b(calligraphyFactory)
                }
                val configStoreFactory = M9.a_2(
                    K9.a_2(rootScope, ConfigStore::class, ServiceDefinitions.stateHolderFactory, K9.b_2.Factory, emptyList())
                )
                p1.a(configStoreFactory)
                val layoutManagerFactory = M9.a_2(
                    K9.a_2(rootScope, LinearLayoutManager::class, ServiceDefinitions.layoutManagerFactory, K9.b_2.Factory, emptyList())
                )
                p1.a(layoutManagerFactory)
            }
            1 -> {
                val rootScope = R9.a_2.c
                // Read once and reused for all four singletons in this branch.
                val createdAtStart = p1.a
                val clientFactory = M9.f_2(
                    K9.a_2(rootScope, OkHttpClient::class, OkHttpClientDefinition, K9.b_2.Singleton, emptyList())
                )
                p1.a(clientFactory)
                if (createdAtStart) {
                    p1.b(clientFactory)
                }
                val repositoryFactory = M9.f_2(
                    K9.a_2(rootScope, ApiRepository::class, ServiceDefinitions.repositoryFactory, K9.b_2.Singleton, emptyList())
                )
                p1.a(repositoryFactory)
                if (createdAtStart) {
                    p1.b(repositoryFactory)
                }
                val retrofitFactory = M9.f_2(
                    K9.a_2(rootScope, aa.S_2::class, ServiceDefinitions.retrofitFactory, K9.b_2.Singleton, emptyList())
                )
                p1.a(retrofitFactory)
                if (createdAtStart) {
                    p1.b(retrofitFactory)
                }
                // Api needs the Retrofit singleton, which needs OkHttpClient, and ApiRepository
                // needs Api. All four are registered in this branch.
                val apiFactory = M9.f_2(
                    K9.a_2(rootScope, Api::class, ServiceDefinitions.apiFactory, K9.b_2.Singleton, emptyList())
                )
                p1.a(apiFactory)
                if (createdAtStart) {
                    p1.b(apiFactory)
                }
            }
            2 -> {
                val cacheStoreFactory = M9.f_2(
                    K9.a_2(R9.a_2.c, CacheStore::class, ServiceDefinitions.interactorFactory, K9.b_2.Singleton, emptyList())
                )
                p1.a(cacheStoreFactory)
                if (p1.a) {
                    p1.b(cacheStoreFactory)
                }
            }
            3 -> {
                // AppRepository is a Factory, but its ApiRepository and CacheStore dependencies
                // are singletons, so each instance reuses them.
                val appRepositoryFactory = M9.a_2(
                    K9.a_2(R9.a_2.c, AppRepository::class, ServiceDefinitions.useCaseFactory, K9.b_2.Factory, emptyList())
                )
                p1.a(appRepositoryFactory)
            }
            else -> {
                val viewModelFactory = M9.a_2(
                    K9.a_2(R9.a_2.c, SearchViewModel::class, ServiceDefinitions.viewModelFactory, K9.b_2.Factory, emptyList())
                )
                p1.a(viewModelFactory)
            }
        }
        // Unit is returned because this lambda only registers definitions.
        return Unit
    }
    /**
     * One shared instance per id. Arity 1 matches invoke's single argument.
     */
    companion object{
        val uiModule: ModuleDefinition = ModuleDefinition(1, 0)
        val dataModule: ModuleDefinition = ModuleDefinition(1, 1)
        val networkModule: ModuleDefinition = ModuleDefinition(1, 2)
        val domainModule: ModuleDefinition = ModuleDefinition(1, 3)
        val presentationModule: ModuleDefinition = ModuleDefinition(1, 4)
    }
}
