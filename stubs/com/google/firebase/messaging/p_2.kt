// Stand-in for Gson's internal ConstructorConstructor object constructor that fails with a message (library piece no job reaches).
package com.google.firebase.messaging

import com.google.gson.internal.ObjectConstructor

class p_2(message: String?, kind: Int) : ObjectConstructor<Any?> {
    override fun construct(): Any? = null
}
