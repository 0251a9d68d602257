// Stand-in for Gson's internal ConstructorConstructor object constructor (library piece no job reaches).
package reflectcall

import com.google.gson.internal.ObjectConstructor

class ConstructorInvoker(constructor: java.lang.reflect.Constructor<*>?, kind: Int) : ObjectConstructor<Any?> {
    /**
     * Always null in this stub, while Gson calls the given constructor.
     */
    override fun construct(): Any? = null
}
