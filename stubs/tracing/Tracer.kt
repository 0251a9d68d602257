// Stand-in for PerfMark (library piece no job reaches).
package tracing

object Tracer {
    @JvmField
    val impl = Any()

    @JvmStatic
    fun startTask() {}
}
