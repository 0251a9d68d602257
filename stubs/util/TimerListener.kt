// Stand-in for Firebase In-App Messaging's RenewableTimer.Callback (library piece no job reaches).
package util

interface TimerListener {
    fun onImpressionFinished()
}
