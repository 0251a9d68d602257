// Stand-in for Compose UI's Modifier companion (the fold's start); a library piece no job reaches.
package modifier

object ModifierRoot {
    @JvmField val instance: ModifierChain = object : ModifierChain {
        override fun all(predicate: (Any?) -> Boolean) = true
        override fun foldIn(initial: Any?, operation: Any): Any? = initial
    }
}
