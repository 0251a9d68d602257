// Stand-in for Firebase Database's internal NodeUtilities (library piece no job reaches).
package nodes

import snapshot.Node

object NodeUtilities {
    /**
     * Always throws in this stub, while Firebase builds a node from the value.
     */
    @JvmStatic
    fun nodeFromJson(value: Any?, priority: Node): Node = throw UnsupportedOperationException()
}
