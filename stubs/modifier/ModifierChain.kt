// Stand-in for Compose UI's Modifier as the materialize step sees it; a library piece no job reaches.
package modifier

interface ModifierChain {
    fun all(predicate: (Any?) -> Boolean): Boolean
    fun foldIn(initial: Any?, operation: Any): Any?
}
