/*
 * A zero-argument function that returns the application context from AppContextHolder, shared as
 * the source of FilterRuleLoader's lazy context.
 */
package app.filter

import android.content.Context
import kotlin.jvm.internal.Lambda

class GlideInitializer(arity: Int) : Lambda<Context>(arity), Function0<Context> {
    override fun invoke(): Context {
        return com.bumptech.glide.AppContextHolder.getAppContext()
    }

    companion object {
        @JvmField
        val instance = GlideInitializer(0)
    }
}
