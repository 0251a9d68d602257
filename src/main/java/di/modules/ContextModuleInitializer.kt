package di.modules

import K9.BeanDefinition
import K9.DefinitionKind
import K9.KoinDefinition

import M9.SingleInstanceFactory

import O9.ModuleBuilder

import R9.KoinCore

import U9.ClassNames

import android.app.Application
import android.content.Context

class ContextModuleInitializer(val context: Context) :
    Function1<ModuleBuilder, Unit> {
    override fun invoke(moduleBuilder: ModuleBuilder) {
        // An Application is registered under its own type and also as Context, so both lookups
        // resolve to the same singleton.
        if ((context as? Application) != null) {
            val beanDef1 = BeanDefinition(
                KoinCore.rootScopeQualifier,
                Application::class,
                ContextSingletonFactory(context, 0),
                DefinitionKind.Singleton,
                emptyList()
            )
            val factory1 = SingleInstanceFactory(beanDef1)
            moduleBuilder.indexPrimaryType(factory1)
            if (moduleBuilder.createdAtStart) {
                moduleBuilder.prepareForCreationAtStart(factory1)
            }
            KoinDefinition(moduleBuilder, factory1)
            // Also register the Application instance under the Context type
            beanDef1.secondaryTypes = beanDef1.secondaryTypes + Context::class
            // The key is Context's full class name, "::", then the root scope qualifier. It maps
            // Context lookups to factory1.
            val mapping = ClassNames.fullName(Context::class) + "::" + KoinCore.rootScopeQualifier
            moduleBuilder.mappings[mapping] = factory1
        } else {
            // Any other Context is registered only as Context. Argument 1 makes the factory return
            // it uncast.
            val beanDef = BeanDefinition(
                KoinCore.rootScopeQualifier,
                Context::class,
                ContextSingletonFactory(context, 1),
                DefinitionKind.Singleton,
                emptyList()
            )
            val factory = SingleInstanceFactory(beanDef)
            moduleBuilder.indexPrimaryType(factory)
            if (moduleBuilder.createdAtStart) {
                moduleBuilder.prepareForCreationAtStart(factory)
            }
        }
    }
}
