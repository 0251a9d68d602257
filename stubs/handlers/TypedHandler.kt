// Stand-in for Gson's internal ConstructorConstructor object constructor / font callback handler (library piece no job reaches).
package handlers

import com.google.gson.internal.ObjectConstructor

class TypedHandler(value: Any?, kind: Int) : ObjectConstructor<Any?> {
    override fun construct(): Any? = null
}
