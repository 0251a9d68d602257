// Stand-in for Gson's internal ConstructorConstructor constructor that fails with a message (library piece no job reaches).
package com.google.gson.internal

class FailingObjectConstructor(@JvmField var exceptionMessage: String? = null, kind: Int = 0) : ObjectConstructor<Any?> {
    /**
     * Gives null instead of throwing a JsonIOException with exceptionMessage, as Gson's failing
     * constructor does.
     */
    override fun construct(): Any? = null
}
