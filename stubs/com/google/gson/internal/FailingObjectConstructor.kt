// Stand-in for Gson's internal ConstructorConstructor constructor that fails with a message (library piece no job reaches).
package com.google.gson.internal

class FailingObjectConstructor : ObjectConstructor<Any?> {
    @JvmField
    var exceptionMessage: String? = null

    override fun construct(): Any? = null
}
