// Stand-in for the coroutine job a Compose view cancels on detach; a library piece no job reaches.
package coroutine

import kotlinx.coroutines.CancellationException

interface CancellableJob {
    fun cancel(cause: CancellationException?)
}
