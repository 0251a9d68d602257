// Stand-in for Firebase Remote Config's RolloutAssignment (library piece no job reaches).
package rollouts

object RolloutAssignment {
    @JvmField
    val version: Any? = null
}
