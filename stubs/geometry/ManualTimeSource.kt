// Stand-in for an unidentified Compose UI geometry value (rect from offset and size) (library piece no job reaches).
package geometry

class ManualTimeSource(val offset: Long, val size: Long) {
    companion object {
        @JvmStatic
        fun of(offset: Long, size: Long) = ManualTimeSource(offset, size)
    }
}
