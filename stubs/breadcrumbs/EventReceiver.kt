// Stand-in for Firebase In-App Messaging's analytics events receiver (library piece no job reaches).
package breadcrumbs

interface EventReceiver {
    fun onEvents(events: String?)
}
