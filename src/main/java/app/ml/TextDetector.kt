/*
 * Wraps the application context as a lazily created process-wide singleton that prepares text for
 * ML classification and answers package-manager queries. predictText strips the last URL and the
 * word "tagged", stores the sequence length in the shared classifier, installs a UrlResultHandler
 * as its target and launches SpamCheckJob on Dispatchers.Default. Every call reuses and overwrites
 * that one shared classifier.
 */
package app.ml

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Binder
import android.util.Log

import com.google.android.gms.common.util.PlatformVersion
import com.google.android.gms.common.wrappers.InstantApps
import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.metrics.Trace

import detection.DetectionListener

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import java.util.regex.Matcher
import java.util.regex.Pattern

class TextDetector(@JvmField val context: Context) {

    companion object {
        /**
         * Volatile so that the unlocked null check in getInstance sees a fully published detector.
         */
        @JvmField
        @Volatile
        var instance: TextDetector? = null

        @JvmField
        @Volatile
        var classifier: TextClassifierHelper? = null

        @JvmStatic
        fun getInstance(): TextDetector {
            if (instance == null) {
                synchronized(TextDetector::class.java) {
                    if (instance == null) {
                        val detector = TextDetector()
                        // The classifier is set before the instance is published.
                        classifier = TextClassifierHelper(detector.context)
                        instance = detector
                    }
                }
            }
            return instance!!
        }
    }

    constructor() : this(com.bumptech.glide.AppContextHolder.getAppContext())

    fun predictText(input: String, textClassifierListener: DetectionListener) {
        // The trace is started here; in this method it is stopped only when setting up the job
        // fails.
        val trace: Trace = FirebasePerformance.getInstance().newTrace("ml_text_trace")
        trace.start()

        val pattern: Pattern = Pattern.compile(
            "\\(?\\b(https?://|www[.]|ftp://)[-A-Za-z0-9+&@#/%?=~_()|!:," +
                    ".;]*[-A-Za-z0-9+&@#/%=~_()|]"
        )
        val matcher: Matcher = pattern.matcher(input)

        // Keeps the last URL found, without surrounding parentheses
        var url: String? = null
        while (matcher.find()) {
            url = matcher.group()!!
            if (url.startsWith("(") && url.endsWith(")")) {
                url = url.substring(1, url.length - 1)
            }
        }
        var cleanedInput: String = input

        if (url != null)
            // Only the last URL found is removed, along with every copy of it; earlier, different
            // URLs stay in the text.
            cleanedInput = input.replace(url, "")

        // Removes every occurrence, including inside longer words.
        cleanedInput = cleanedInput.replace("tagged", "")

        if (classifier == null) {
            classifier = TextClassifierHelper(context)
        }
        System.out.printf(
            "\ndetect: text ML starting prediction for [%s]-[%s] ",
            "", cleanedInput
        )

        Log.d("h", "detect: text ML starting predict for  []-[$cleanedInput]")
        classifier!!.state = 171

        try {
            val helper = classifier!!
            val callback = UrlResultHandler(this, cleanedInput, trace, textClassifierListener)
            helper.target = callback
            val current = classifier!!
            val scope = CoroutineScope(Dispatchers.Default)
            val pendingCallback = callback
            // The classification runs on a background thread; its verdict goes to the listener.
            scope.launch { SpamCheckJob(current, pendingCallback).run() }
        } catch (e: Exception) {
            trace.incrementMetric("text_detect_failed", 1L)
            trace.stop()
            Log.e("h", "detect: classifier" + e.message)
            textClassifierListener.onError(ResultCode.ML_CLASSIFIER_ERROR)
        }
    }

    @Throws(PackageManager.NameNotFoundException::class)
    fun getApplicationInfo(flags: Int, packageName: String): ApplicationInfo {
        return context.packageManager.getApplicationInfo(packageName, flags)
    }

    @Throws(PackageManager.NameNotFoundException::class)
    fun getPackageInfo(flags: Int, packageName: String): PackageInfo {
        return context.packageManager.getPackageInfo(packageName, flags)
    }

    fun isCallerInstantApp(): Boolean {
        val callingUid = Binder.getCallingUid()
        val myUid = android.os.Process.myUid()
        // A call from this app's own uid is answered by checking this app itself.
        if (callingUid == myUid) {
            return InstantApps.isInstantApp(context)
        }
        if (PlatformVersion.isAtLeastO()) {
            // On O and later the calling uid is resolved to a package name; an unknown uid, or an
            // older platform, gives false.
            val nameForUid = context.packageManager.getNameForUid(Binder.getCallingUid())
            if (nameForUid != null) {
                return context.packageManager.isInstantApp(nameForUid)
            }
        }
        return false
    }
}
