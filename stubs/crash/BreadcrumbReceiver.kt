// Stand-in for Firebase Crashlytics' breadcrumb handler (library piece no job reaches).
package crash

class BreadcrumbReceiver(@JvmField val core: CrashCore)
