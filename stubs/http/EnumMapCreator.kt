// Stand-in for Gson's internal ConstructorConstructor object constructor (library piece no job reaches).
package http

import com.google.gson.internal.ObjectConstructor

class EnumMapCreator(type: java.lang.reflect.Type?) : ObjectConstructor<Any?> {
    /**
     * Gives null here; Gson's constructor returns a new EnumMap of the key type.
     */
    override fun construct(): Any? = null
}
