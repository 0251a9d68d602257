// Stand-in for Room's internal TableInfo.ForeignKeyWithSequence (library piece no job reaches).
package dbinfo

class ForeignKeyWithSequence(
    @JvmField val from: String,
    @JvmField val id: Int,
    @JvmField val sequence: Int,
    @JvmField val to: String
) : Comparable<ForeignKeyWithSequence> {
    override fun compareTo(other: ForeignKeyWithSequence): Int {
        val idCmp = id - other.id
        return if (idCmp == 0) sequence - other.sequence else idCmp
    }
}
