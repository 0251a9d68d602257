// Stand-in for Compose UI's LayoutCoordinates (library piece no job reaches).
package layout

interface Coordinates {
    fun toLocal(position: Long): Long
}
