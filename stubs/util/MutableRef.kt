// Stand-in for Firebase Database's internal mutable holder (library piece no job reaches).
package util

class MutableRef {
    @JvmField
    var value: Any? = null
}
