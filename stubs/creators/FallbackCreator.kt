// Stand-in for Gson's internal ConstructorConstructor object constructor (library piece no job reaches).
package creators

import com.google.gson.internal.ObjectConstructor

class FallbackCreator(rawType: Class<*>?, kind: Int) : ObjectConstructor<Any?> {
    /**
     * Gives null, where Gson's object constructors return a new object or throw.
     */
    override fun construct(): Any? = null
}
