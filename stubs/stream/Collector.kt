// Stand-in for kotlinx.coroutines' FlowCollector as SafeFlow receives it (library piece no job reaches).
package stream

interface Collector
