// Stand-in for AndroidX core's internal font result callback runnable (library piece no job reaches).
package deliveries

class ResultTask(kind: Int, target: Any?, value: Any?, flag: Boolean) : Runnable {
    override fun run() {}
}
