// Stand-in for Datatransport's DefaultScheduler (ActionTask type 2; library piece no job reaches).
package scheduling

import events.EventPayload
import java.util.concurrent.Executor
import java.util.logging.Logger

open class TransportScheduler(
    val backendRegistry: Map<String, Backend?>,
    val executorHolder: Holder,
) {
    interface Backend {
        fun transform(payload: EventPayload): EventPayload
    }

    class Holder(private val executor: Executor) {
        fun schedule(task: Runnable) = executor.execute(task)
    }

    companion object {
        @JvmField
        val LOGGER: Logger = Logger.getLogger("DefaultScheduler")
    }
}
