/*
 * Applies one of two operations chosen by index. Index 0 sets c to -1 and b to 2 on an h_2 and
 * returns Unit; any other index returns a KClass's full name via Koin.
 */
package app.ui

import Y2.h_2
import kotlin.reflect.KClass
import org.koin.ext.getFullName

internal class SwitchFunction(private val index: Int) : Function1<Any, Any> {
    override fun invoke(t: Any): Any {
        return when (index) {
            0 -> {
                (t as h_2).apply {
                    c = -1
                    b = 2
                }
                Unit
            }

            else -> (t as KClass<*>).getFullName()
        }

    }

}
