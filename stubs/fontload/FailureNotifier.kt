// Stand-in for AndroidX core's internal font failure callback runnable (library piece no job reaches).
package fontload

class FailureNotifier(code: Int, kind: Int, target: Any?) : Runnable {
    override fun run() {}
}
