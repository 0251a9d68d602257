// Stand-in for Firebase Crashlytics' log-breadcrumb task (library piece no job reaches).
package crash

class BreadcrumbTask(core: CrashCore, elapsed: Long, event: String, kind: Int) : Runnable {
    override fun run() {}
}
