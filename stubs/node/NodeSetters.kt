// Stand-in for Compose UI's ComposeUiNode setters; a library piece no job reaches.
package node

/**
 * Each setter here is a bare object, while Compose's ComposeUiNode setters are callable functions.
 */
object NodeSetters {
    @JvmField val factory: Any = Any()
    @JvmField val setMeasurePolicy: Any = Any()
    @JvmField val setLocalMap: Any = Any()
    @JvmField val setKeyHash: Any = Any()
    @JvmField val setModifier: Any = Any()
}
