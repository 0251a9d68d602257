// Stand-in for ConstraintLayout solver's SolverVariable (library piece no job reaches).
package solver

class SolverVariable {
    @JvmField
    val strengths = FloatArray(9)
}
