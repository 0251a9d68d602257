// Stand-in for Firebase Database's CompoundHash builder (library piece no job reaches).
package snapshot

import hashing.SplitStrategy
import sync.Path

abstract class CompoundHashBuilder(@JvmField val splitStrategy: SplitStrategy) {
    @JvmField
    var lastLeafDepth: Int = 0
    @JvmField
    var currentPathDepth: Int = 0
    @JvmField
    val hashBuilder = StringBuilder()
    @JvmField
    var needsComma: Boolean = false

    abstract fun ensureRange()
    abstract fun endRange()
    abstract fun currentPath(depth: Int): Path
}
