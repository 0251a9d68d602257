package appmodules

import app.di.ModuleDefinition
import org.koin.dsl.module

// The app's five Koin modules, loaded in this order at start-up (CallbackAction kind 0).

/** UI: CalligraphyConfig, ConfigStore, LinearLayoutManager. */
object FirstModule { val module = module { ModuleDefinition.uiModule(this) } }

/** Data: OkHttpClient, Retrofit, Api, ApiRepository. */
object SecondModule { val module = module { ModuleDefinition.networkModule(this) } }

/** Cache: CacheStore. */
object ThirdModule { val module = module { ModuleDefinition.cacheModule(this) } }

/** Domain: AppRepository. */
object FourthModule { val module = module { ModuleDefinition.domainModule(this) } }

/** Presentation: SearchViewModel. */
object FifthModule { val module = module { ModuleDefinition.presentationModule(this) } }
