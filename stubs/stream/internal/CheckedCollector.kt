// Stand-in for kotlinx.coroutines' internal SafeCollector (library piece no job reaches).
package stream.internal

import stream.Collector
import kotlin.coroutines.CoroutineContext

class CheckedCollector(@JvmField val collector: Collector, @JvmField val context: CoroutineContext) {
    fun releaseIntercepted() {}
}
