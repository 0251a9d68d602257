/*
 * Registers the given context as a Koin singleton. An Application is bound as both Application and
 * Context, and any other context is bound only as Context.
 */
package di.modules

import org.koin.core.module.Module
import org.koin.dsl.bind

import android.app.Application
import android.content.Context

// Same declarations as Koin's own androidContext(app); usable as `module(moduleDeclaration = ContextModuleInitializer(app))`.
class ContextModuleInitializer(val context: Context) :
    Function1<Module, Unit> {
    override fun invoke(moduleBuilder: Module) {
        if ((context as? Application) != null) {
            // Mode 0 makes the factory cast the context back to Application.
            val applicationFactory = ContextSingletonFactory(context, 0)
            moduleBuilder.single<Application> { applicationFactory(this, it) as Application } bind Context::class
        } else {
            // Mode 1 returns the context unchanged.
            val factory = ContextSingletonFactory(context, 1)
            moduleBuilder.single<Context> { factory(this, it) as Context }
        }
    }
}
