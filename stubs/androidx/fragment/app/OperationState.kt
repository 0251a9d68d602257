// Stand-in for Fragment's internal SpecialEffectsController.Operation.State (library piece no job reaches).
package androidx.fragment.app

enum class OperationState { VISIBLE, INVISIBLE, GONE }
