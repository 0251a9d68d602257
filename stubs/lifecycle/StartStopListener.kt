// Stand-in for Glide's lifecycle listener (library piece no job reaches).
package lifecycle

interface StartStopListener {
    fun onStart()
    fun onStop()
}
