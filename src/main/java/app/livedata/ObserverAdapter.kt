package app.livedata

import androidx.lifecycle.Observer
import app.chatbot.FunctionWrapperZ
import app.chatbot.PhishingMapCallback
import app.state.FunctionWrapper
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionAdapter

internal class ObserverAdapter<T> private constructor(
    private val type: Int,
    private val function: Function1<T, Unit>
) : Observer<T>, FunctionAdapter {

    override val functionDelegate: Function<*>
        get() = when (type) {
            0 -> function as FunctionCallback
            1 -> function as PhishingMapCallback
            2 -> function as FunctionWrapperZ
            else -> function as FunctionWrapper
        }

    constructor(function: FunctionCallback) : this(0, function)
    constructor(function: PhishingMapCallback) : this(1, function)
    constructor(function: FunctionWrapperZ) : this(2, function)
    constructor(function: FunctionWrapper) : this(3, function)

    override fun onChanged(value: T) = function.invoke(value)

    override fun equals(other: Any?): Boolean = when (type) {
        0 -> other is Observer<*> && other is FunctionAdapter && function == other.functionDelegate
        1 -> other is Observer<*> && other is FunctionAdapter && function == other.functionDelegate
        2 -> other is Observer<*> && other is FunctionAdapter && function == other.functionDelegate
        else -> other is Observer<*> && other is FunctionAdapter && function == other.functionDelegate
    }

    override fun hashCode(): Int = function.hashCode()
}
