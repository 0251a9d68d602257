// Stand-in for a Compose runtime internal signal channel (library piece no job reaches).
package channel

interface SignalChannel {
    fun signal(value: Any?)
}
