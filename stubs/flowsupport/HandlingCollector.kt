// Stand-in for a kotlinx.coroutines flow operator's wrapping collector (library piece no job reaches).
package flowsupport

import kotlinx.coroutines.flow.FlowCollector

class HandlingCollector(private val collector: FlowCollector<Any?>, handler: EmissionHandler?) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) = collector.emit(value)
}
