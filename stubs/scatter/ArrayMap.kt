// Stand-in for Compose runtime's internal scatter map (library piece no job reaches).
package scatter

open class ArrayMap<K, V>(capacity: Int) {
    @JvmField
    val keys = arrayOfNulls<Any?>(capacity)

    @JvmField
    val values = arrayOfNulls<Any?>(capacity)

    open fun findSlot(key: Any?): Int = throw UnsupportedOperationException()
}
