// Stand-in for a compiled kotlinx-coroutines suspend lambda that drains a work channel (library piece no job reaches).
package worker

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

class DrainTask(helper: Any?, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
    }
}
