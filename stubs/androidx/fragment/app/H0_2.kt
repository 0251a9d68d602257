// Stand-in for Fragment's internal SpecialEffectsController.Operation (library piece no job reaches).
package androidx.fragment.app

open class H0_2 {
    @JvmField
    var c: FragmentRef = FragmentRef()

    open class FragmentRef {
        open fun getEnterTransitionCallback(): Any? = null
    }
}
