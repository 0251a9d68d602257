// Stand-in for Compose UI's "is not a ComposedModifier" predicate; a library piece no job reaches.
package modifier

object ComposedCheck {
    /**
     * Always true here, even for composed modifiers, unlike Compose UI.
     */
    @JvmField val instance: (Any?) -> Boolean = { true }
}
