package app.chatbot

import com.bumptech.glide.f_2
import kotlin.jvm.internal.Lambda

/**
 * Kind 1 returns f_2.d(), the app context (SecurityStatusViewModel). The other merged lambdas
 * (kinds 0 and 2, building ConfigHolder/DefaultSupplier, which no code used) were dropped.
 */
class DependencyFactory(arity: Int, val kind: Int) : Lambda<Any>(arity), () -> Any {

    /**
     * The shared instance has arity 0, matching () -> Any.
     */
    companion object {
        @JvmField
        val secondFactory = DependencyFactory(0, 1)
    }

    override fun invoke(): Any = f_2.d()
}
