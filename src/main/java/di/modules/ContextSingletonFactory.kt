package di.modules

import android.app.Application
import android.content.Context

import P9.ParametersHolder

import S9.KoinScope

class ContextSingletonFactory(val context: Context, val i: Int) :
    Function2<KoinScope, ParametersHolder, Any> {
    override fun invoke(scope: KoinScope, parametersHolder: ParametersHolder): Any {
        // Case 0 casts to Application and throws ClassCastException for any other Context. Every
        // other value returns the context unchanged.
        return when (i) {
            0 -> context as Application
            else -> context
        }
    }
}
