// Stand-in for Firebase Crashlytics' CrashlyticsController (library piece no job reaches).
package crash

import com.google.android.gms.tasks.Task
import java.util.concurrent.Executor

abstract class CrashController(@JvmField val reports: Reports, @JvmField val executors: Executors) {
    abstract class Reports {
        abstract fun sendReports(settings: Any?, executor: Executor): Task<*>
    }

    class Executors(@JvmField val common: Executor)

    companion object {
        @JvmStatic
        fun submitPending(controller: CrashController): Task<*> = throw UnsupportedOperationException()
    }
}
