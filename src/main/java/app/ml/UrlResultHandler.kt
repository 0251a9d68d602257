/*
 * Acts both as a component registrar and as a listener for text-detection results. The four
 * untyped fields mean different things depending on which constructor filled them: qualified keys
 * for createComponent, strings plus a TextClassifierHelper for onResult, or the detector, trace
 * and listener that SpamCheckJob reads back. Each member casts the fields to the types its own
 * path expects. A handler must therefore be built with the constructor that matches its use, or
 * the casts throw ClassCastException.
 */
package app.ml

import detection.DetectionListener
import android.util.Log
import app.core.DispatchWrapper
import app.dispatch.Dispatcher
import app.database.LogEntry
import app.tasks.LogWriteTask
import app.components.QualifiedKey
import com.google.firebase.perf.metrics.Trace
import com.ixmerex.anti_phishing.activities.log.LogsRoomDatabase
import app.container.ComponentContainer
import app.instance.AppInstance
import app.interop.InteropProvider
import app.analytics.AnalyticsComponent
import java.util.concurrent.Executor
import java.util.concurrent.ScheduledExecutorService

class UrlResultHandler : ComponentRegistrar, DetectionListener {
    val classifier: Any?
    val url: Any?
    val trace: Any?
    val analytics: Any?

    constructor(url: QualifiedKey, classifier: QualifiedKey, trace: QualifiedKey, analytics: QualifiedKey){
        this.url = url
        this.classifier = classifier
        this.trace = trace
        this.analytics = analytics
    }
    /**
     * The onResult path: url is the flagged address, classifier is written into the log entry, and
     * trace is the first argument to the notification.
     */
    constructor(url: String, analytics:TextClassifierHelper, classifier: String, trace: String){
        this.url = url
        this.analytics = analytics
        this.classifier = classifier
        this.trace = trace
    }
    /**
     * SpamCheckJob reads url as the text to classify, trace to record metrics and analytics to
     * report the verdict.
     */
    constructor(classifier: TextDetector, url: String, trace: Trace, analytics: DetectionListener){
        this.classifier = classifier
        this.url = url
        this.trace = trace
        this.analytics = analytics
    }

    /**
     * The keys resolve in the order url, classifier, trace, analytics; the last must resolve to a
     * ScheduledExecutorService and the others to plain Executors.
     */
    override fun createComponent(container: ComponentContainer): Any {
        return AnalyticsComponent(
            container.get(AppInstance::class.java) as AppInstance,
            container.getProvider(InteropProvider::class.java),
            container.getQualified(this.url as QualifiedKey) as Executor,
            container.getQualified(this.classifier as QualifiedKey) as Executor,
            container.getQualified(this.trace as QualifiedKey) as Executor,
            container.getQualified(this.analytics as QualifiedKey) as ScheduledExecutorService
        )
    }

    override fun onResult(output: UrlCheckResult) {
        val textAnalysis = (this.analytics as TextClassifierHelper)
        val source = LogSource.APP

        // Only the results with ordinal 1 or 3 are logged and notified
        if (output.ordinal == 1 || output.ordinal == 3) {
            //notify user about new phishing-link add to local database!
            val URL = this.url as String
            Log.d("f", "NOTIFY - TOXIC URL found by ML $URL")
            val log = LogEntry(System.currentTimeMillis(), this.classifier as String,0,1, URL, source)
            // The insert runs on the database executor, so the notification below is shown without
            // waiting for the write to finish.
            LogsRoomDatabase.executor.execute(LogWriteTask(1, textAnalysis.cache as Dispatcher, log))

            //Display a notification
            val dispatcher = textAnalysis.callback as DispatchWrapper
            dispatcher.showPhishingNotification(this.trace as String, URL)
        }
    }

    override fun onError(code: ResultCode) {
        // The classifier did not start, so there is no verdict to log or notify.
        Log.e("f", "text ML failed: $code, nothing logged for ${this.url}")
    }
}
