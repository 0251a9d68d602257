// Stand-in for Firebase Crashlytics' BreadcrumbSource (library piece no job reaches).
package breadcrumbs

import crash.BreadcrumbReceiver

interface ReceiverRegistry {
    fun registerReceiver(receiver: BreadcrumbReceiver)
}
