// Stand-in for Datatransport's TransportScheduleCallback (ActionTask type 2; library piece no job reaches).
package callbacks

interface CompletionCallback {
    fun onComplete(error: Exception?)
}
