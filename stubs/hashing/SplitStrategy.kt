// Stand-in for Firebase Database's CompoundHash.SplitStrategy (library piece no job reaches).
package hashing

open class SplitStrategy {
    @JvmField
    var splitThreshold: Int = 0
}
