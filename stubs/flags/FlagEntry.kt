// Stand-in for a library-internal flag metadata entry (library piece no job reaches).
package flags

class FlagEntry {
    @JvmField
    var id: Long = 0L

    @JvmField
    var enabled: Boolean = false
}
