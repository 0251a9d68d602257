/*
 * Wraps a plain function as a LiveData Observer, so a callback can be added and later removed by
 * wrapping it again. Equality and hashing follow the wrapped function, so a second adapter around
 * the same function matches the first.
 */
package app.livedata

import androidx.lifecycle.Observer
import app.chatbot.PhishingMapCallback
import kotlin.jvm.internal.FunctionAdapter

/**
 * Observer that forwards each value to [function] (the Kotlin SAM wrapper of Observer). Two
 * adapters are equal when they wrap the same function. [type] is kept from the merged wrappers;
 * 1 is the one the app builds.
 */
internal class ObserverAdapter<T>(
    private val type: Int,
    private val function: (T) -> Unit
) : Observer<T>, FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> = function

    @Suppress("UNCHECKED_CAST")
    constructor(function: PhishingMapCallback) : this(1, function as (T) -> Unit)

    override fun onChanged(value: T) = function.invoke(value)

    /**
     * Matches any Observer that is also a FunctionAdapter with an equal delegate, not only
     * ObserverAdapter instances; type takes no part in equality.
     */
    override fun equals(other: Any?): Boolean =
        other is Observer<*> && other is FunctionAdapter && function == other.functionDelegate

    /**
     * Hashes on the function alone, which keeps it consistent with equals.
     */
    override fun hashCode(): Int = function.hashCode()
}
