// Stand-in for Compose runtime's UseNode operation; a library piece no job reaches.
package changes

import runtime.UiComposer

object ChangeOperation {
    @JvmField val useNode = UiComposer.OpCode(0)
}
