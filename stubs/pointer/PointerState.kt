// Stand-in for Compose UI's PointerInputChangeEventProducer.PointerInputData (library piece no job reaches).
package pointer

class PointerState(@JvmField val uptime: Long, @JvmField val position: Long, @JvmField val down: Boolean)
