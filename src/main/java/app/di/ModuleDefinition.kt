/*
 * Registers the app's definitions with a Koin module, one group per id: UI helpers, networking,
 * cache, the domain repository and the search view model. Each lambda only casts what a matching
 * definition object returns, and that object builds the instance by pulling its dependencies from
 * the scope. Groups depend on one another across modules, so all five must be loaded before any of
 * these types is resolved.
 */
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
import org.koin.core.module.Module
import retrofit2.Retrofit
import uk.co.chrisjenx.calligraphy.CalligraphyConfig

// Each definition is indexed in the module; singletons are also queued for eager creation when the module
// asks for it (Koin's single() does this when the module is createdAtStart).
class ModuleDefinition(arity: Int, val id: Int)
    : Lambda<Any?>(arity), Function1<Module, Any?> {
    override fun invoke(p1: Module): Any? {
        when (id) {
            0 -> {
                p1.single<CalligraphyConfig> { CalligraphyDefinition(this, it) as CalligraphyConfig }
                p1.factory<ConfigStore> { ServiceDefinitions.configStoreFactory(this, it) as ConfigStore }
                p1.factory<LinearLayoutManager> { ServiceDefinitions.layoutManagerFactory(this, it) as LinearLayoutManager }
            }
            1 -> {
                // Call order inside this group does not matter, since definitions are looked up by
                // type when an instance is requested, so Retrofit and Api are found when
                // ApiRepository needs them.
                p1.single<OkHttpClient> { OkHttpClientDefinition(this, it) as OkHttpClient }
                p1.single<ApiRepository> { ServiceDefinitions.apiRepositoryFactory(this, it) as ApiRepository }
                p1.single<Retrofit> { ServiceDefinitions.retrofitFactory(this, it) as Retrofit }
                p1.single<Api> { ServiceDefinitions.apiFactory(this, it) as Api }
            }
            2 -> p1.single<CacheStore> { ServiceDefinitions.cacheStoreFactory(this, it) as CacheStore }
            3 -> p1.factory<AppRepository> { ServiceDefinitions.appRepositoryFactory(this, it) as AppRepository }
            else -> p1.factory<SearchViewModel> { ServiceDefinitions.viewModelFactory(this, it) as SearchViewModel }
        }
        return Unit
    }
    companion object{
        /**
         * Arity 1 matches the single Module argument; the id picks the group, and any id above 3
         * falls to the view-model branch.
         */
        val uiModule: ModuleDefinition = ModuleDefinition(1, 0)
        val networkModule: ModuleDefinition = ModuleDefinition(1, 1)
        val cacheModule: ModuleDefinition = ModuleDefinition(1, 2)
        val domainModule: ModuleDefinition = ModuleDefinition(1, 3)
        val presentationModule: ModuleDefinition = ModuleDefinition(1, 4)
    }
}
