// Stand-in for Gson's internal ConstructorConstructor constructor that fails with a message (library piece no job reaches).
package com.google.gson.internal

class e_2 : ObjectConstructor<Any?> {
    @JvmField
    var a: String? = null

    override fun construct(): Any? = null
}
