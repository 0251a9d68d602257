// Stand-in for Compose UI's PointerInputChange (library piece no job reaches).
package pointer

/**
 * Keeps none of its arguments, while Compose's PointerInputChange exposes them as properties.
 */
class PointerChange(
    id: Long, uptime: Long, position: Long, down: Boolean, pressure: Float,
    previousUptime: Long, previousPosition: Long, previousDown: Boolean, type: Int, history: Any?,
    scrollDelta: Long, originalPosition: Long
)
