// Stand-in for Compose runtime's Recomposer internals (library piece no job reaches).
package app.state

import kotlin.coroutines.Continuation
import kotlinx.coroutines.flow.StateFlow

abstract class Recomposer {
    /**
     * Empty, unlike Recomposer's frame-clock-and-job context.
     */
    @JvmField
    val effectContext: kotlin.coroutines.CoroutineContext = kotlin.coroutines.EmptyCoroutineContext
    abstract val stateLock: Any
    abstract val stateFlow: StateFlow<Any?>
    abstract val closeCause: Throwable?

    abstract fun nextAwaiter(): Continuation<Unit>?
}
