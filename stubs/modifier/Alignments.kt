// Stand-in for Compose UI's Alignment.TopStart; a library piece no job reaches.
package modifier

object Alignments {
    @JvmField val topStart: Any = Any()
}
