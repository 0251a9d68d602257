package app.chatbot

import app.config.ConfigHolder
import app.supplier.DefaultSupplier
import com.bumptech.glide.f_2
import kotlin.jvm.internal.Lambda

/**
 * Kinds 0 and 2 build a new ConfigHolder or DefaultSupplier on every call. Kind 1 returns f_2.d(),
 * and kinds above 2 fall to DefaultSupplier.
 */
class DependencyFactory(arity: Int, val kind: Int) : Lambda<Any>(arity), () -> Any {

    /**
     * All three shared instances have arity 0, matching () -> Any.
     */
    companion object {
        @JvmField
        val firstFactory = DependencyFactory(0, 0)
        @JvmField
        val secondFactory = DependencyFactory(0, 1)
        @JvmField
        val thirdFactory = DependencyFactory(0, 2)
    }

    override fun invoke(): Any = when (kind) {
        0 -> ConfigHolder(2)
        1 -> f_2.d()
        else -> DefaultSupplier()
    }
}
