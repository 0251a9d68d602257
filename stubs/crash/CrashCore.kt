// Stand-in for Firebase Crashlytics' CrashlyticsCore (library piece no job reaches).
package crash

import java.util.concurrent.ExecutorService

class CrashCore(@JvmField val startTime: Long, @JvmField val worker: Worker) {
    class Worker(@JvmField val queue: ExecutorService)
}
