// Stand-in for Firebase App Check's DefaultFirebaseAppCheck (library piece no job reaches).
package app.analytics

import app.instance.AppInstance
import java.util.concurrent.Executor
import java.util.concurrent.ScheduledExecutorService

open class AnalyticsComponent(
    val app: AppInstance,
    val heartBeatProvider: Any?,
    val liteExecutor: Executor,
    val uiExecutor: Executor,
    val backgroundExecutor: Executor,
    val blockingScheduler: ScheduledExecutorService
)
