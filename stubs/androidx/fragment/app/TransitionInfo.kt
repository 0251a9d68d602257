// Stand-in for Fragment's internal transition info (library piece no job reaches).
package androidx.fragment.app

open class TransitionInfo {
    @JvmField
    var useOutFragment: Boolean = false

    @JvmField
    var sharedElements: Any? = null
}
