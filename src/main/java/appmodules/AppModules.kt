package appmodules

import app.di.ModuleDefinition
import org.koin.dsl.module

// The app's five Koin modules, loaded in this order at start-up (CallbackAction kind 0).

/** UI: CalligraphyConfig, ConfigStore, LinearLayoutManager. */
object UiModule { val module = module { ModuleDefinition.uiModule(this) } }

/** Network: OkHttpClient, Retrofit, Api, ApiRepository. */
object NetworkModule { val module = module { ModuleDefinition.networkModule(this) } }

/** Cache: CacheStore. */
object CacheModule { val module = module { ModuleDefinition.cacheModule(this) } }

/** Domain: AppRepository. */
object DomainModule { val module = module { ModuleDefinition.domainModule(this) } }

/** Presentation: SearchViewModel. */
object PresentationModule { val module = module { ModuleDefinition.presentationModule(this) } }
