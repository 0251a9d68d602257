// Stand-in for Compose UI's PointerInputEventData (library piece no job reaches).
package pointer

class RawPointerEvent(
    @JvmField val id: Long, @JvmField val uptime: Long, @JvmField val position: Long,
    @JvmField val screenPosition: Long, @JvmField val down: Boolean, @JvmField val pressure: Float,
    @JvmField val type: Int, @JvmField val history: Any?, @JvmField val scrollDelta: Long,
    @JvmField val originalPosition: Long
)
