// Stand-in for Firebase In-App Messaging's display callbacks (library piece no job reaches).
package impressions

interface ImpressionTracker {
    fun onTimerFinished()
}
