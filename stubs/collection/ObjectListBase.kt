// Stand-in for Compose collection's ObjectList (library piece no job reaches).
package collection

abstract class ObjectListBase<E> {
    @JvmField
    var content: Array<Any?> = arrayOfNulls(0)
    @JvmField
    var size: Int = 0
}
