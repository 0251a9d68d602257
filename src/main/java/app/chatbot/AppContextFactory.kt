/*
 * A zero-argument function object that returns the app context; one shared instance serves every
 * caller, and arity only sets what Lambda reports.
 */
package app.chatbot

import com.bumptech.glide.AppContextHolder
import kotlin.jvm.internal.Lambda

/**
 * Returns AppContextHolder.getAppContext(), the app context (SecurityStatusViewModel).
 */
class AppContextFactory(arity: Int, val kind: Int) : Lambda<Any>(arity), () -> Any {

    /**
     * The shared instance has arity 0, matching () -> Any.
     */
    companion object {
        @JvmField
        val shared = AppContextFactory(0, 1)
    }

    override fun invoke(): Any = AppContextHolder.getAppContext()
}
