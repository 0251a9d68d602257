// Stand-in for kotlinx.coroutines' AbstractFlow.collectSafely (library piece no job reaches).
package stream

interface FlowSource {
    suspend fun runSuspending(collector: Collector)
}
