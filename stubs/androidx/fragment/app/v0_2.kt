// Stand-in for Fragment's internal FragmentTransition (library piece no job reaches).
package androidx.fragment.app

object v0_2 {
    @JvmField
    var a: C0_2? = null
}
