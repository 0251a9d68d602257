// Stand-in for Firebase Database's internal PriorityUtilities (library piece no job reaches).
package priority

import snapshot.Node
import sync.Path

object PriorityUtilities {
    /**
     * Always throws in this stub, while Firebase turns the value into a priority node.
     */
    @JvmStatic
    fun parsePriority(path: Path?, value: Any?): Node = throw UnsupportedOperationException()
}
