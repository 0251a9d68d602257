// Stand-in for Gson's internal ConstructorConstructor object constructor that fails with a message (library piece no job reaches).
package com.google.gson.internal

class FailureMessageConstructor(message: String?, kind: Int) : ObjectConstructor<Any?> {
    override fun construct(): Any? = null
}
