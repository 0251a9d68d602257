// Stand-in for Fragment's internal special-effects animation info (library piece no job reaches).
package androidx.fragment.app

open class SpecialEffectsAnimationInfo {
    @JvmField
    var operation: Operation = Operation()

    open class Operation {
        @JvmField
        var effects: Effects = Effects()
    }

    open class Effects {
        open fun completeSpecialEffect(info: SpecialEffectsAnimationInfo) {
        }
    }
}
