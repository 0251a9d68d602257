// Stand-in for AndroidX core's FrameMetricsAggregator implementation (library piece no job reaches).
package metrics

class FrameTracker(kind: Int) {
    @JvmField
    var activities: Any? = null
    @JvmField
    var listener: Any? = null
}
