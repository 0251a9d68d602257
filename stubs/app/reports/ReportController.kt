// Stand-in for Crashlytics' internal CrashlyticsController (library piece no job reaches).
package app.reports

import com.google.android.gms.tasks.TaskCompletionSource
import java.util.concurrent.Executor

open class ReportController {
    lateinit var reportingCoordinator: Coordinator
    lateinit var backgroundWorker: Worker
    val unsentReportsHandled = TaskCompletionSource<Void?>()

    open class Coordinator {
        open fun sendReports(sessionId: String?, executor: Executor?) {
        }
    }

    open class Worker {
        var executor: Executor? = null
    }

    companion object {
        @JvmStatic
        fun prepareSend(controller: ReportController) {
        }
    }
}
