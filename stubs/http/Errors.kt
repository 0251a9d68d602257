// Stand-in for Retrofit's package-private Utils.throwIfFatal (library piece no job reaches).
package http

object Errors {
    /**
     * Empty here; Retrofit rethrows VirtualMachineError, ThreadDeath and LinkageError.
     */
    @JvmStatic
    fun throwIfFatal(t: Throwable) {}
}
