// Stand-in for Fragment's internal SpecialEffectsController.Operation (library piece no job reaches).
package androidx.fragment.app

open class EffectsOperation {
    @JvmField
    var fragment: FragmentRef = FragmentRef()

    open class FragmentRef {
        open fun getEnterTransitionCallback(): Any? = null
    }
}
