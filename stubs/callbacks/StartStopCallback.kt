// Stand-in for Glide's start/stop callback (library piece no job reaches).
package callbacks

interface StartStopCallback {
    fun onStart()
    fun onStop()
}
