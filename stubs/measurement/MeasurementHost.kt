// Stand-in for the Measurement SDK's internal host exposing its log (zzj()) (library piece no job reaches).
package measurement

interface MeasurementHost {
    fun zzj(): Log

    class Log {
        @JvmField val debug = Channel()
        @JvmField val serviceError = Channel()
        @JvmField val remoteError = Channel()
        @JvmField val error = Channel()
        @JvmField val serviceWarning = Channel()
        @JvmField val remoteWarning = Channel()
        @JvmField val warning = Channel()
        @JvmField val info = Channel()
        @JvmField val verbose = Channel()
    }

    /**
     * Drops every message; the SDK's channels log at their own level.
     */
    class Channel {
        fun log(message: String?) {}
        fun logOneArg(message: String?, a: Any?) {}
        fun logTwoArgs(message: String?, a: Any?, b: Any?) {}
        fun logThreeArgs(message: String?, a: Any?, b: Any?, c: Any?) {}
    }
}
