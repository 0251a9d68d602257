// Stand-in for AndroidX core's FrameMetricsAggregator frame listener (library piece no job reaches).
package frames

import android.view.FrameMetrics
import android.view.Window

class FrameListener : Window.OnFrameMetricsAvailableListener {
    /**
     * Records nothing, where FrameMetricsAggregator's listener counts frame durations.
     */
    override fun onFrameMetricsAvailable(window: Window, frameMetrics: FrameMetrics, dropCountSinceLastInvocation: Int) {}
}
