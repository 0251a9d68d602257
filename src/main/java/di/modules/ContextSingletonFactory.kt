/*
 * Koin definition that ignores its scope and parameters and returns the held context, cast to
 * Application when i is 0.
 */
package di.modules

import android.app.Application
import android.content.Context

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ContextSingletonFactory(val context: Context, val i: Int) :
    Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): Any {
        return when (i) {
            0 -> context as Application
            else -> context
        }
    }
}
