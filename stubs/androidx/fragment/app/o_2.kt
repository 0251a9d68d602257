// Stand-in for Fragment's internal transition info (library piece no job reaches).
package androidx.fragment.app

open class o_2 {
    @JvmField
    var o: Boolean = false

    @JvmField
    var n: Any? = null
}
