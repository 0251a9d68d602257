// Stand-in for Firebase Remote Config's RolloutAssignment builder (library piece no job reaches).
package rollouts

class RolloutAssignmentBuilder {
    @JvmField
    var rolloutId: String? = null
    @JvmField
    var variantId: String? = null
    @JvmField
    var parameterKey: String? = null
    @JvmField
    var parameterValue: String? = null
    @JvmField
    var templateVersion: Long = 0
    @JvmField
    var setMask: Int = 0

    /**
     * Returns the builder itself, while Remote Config's builder returns a new RolloutAssignment.
     */
    fun build(): Any = this
}
