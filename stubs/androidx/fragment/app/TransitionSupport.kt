// Stand-in for Fragment's internal FragmentTransition (library piece no job reaches).
package androidx.fragment.app

object TransitionSupport {
    @JvmField
    var impl: TransitionImpl? = null
}
