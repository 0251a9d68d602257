// Stand-in for Compose runtime's InsertNodeFixup/PostInsertNodeFixup operations; a library piece no job reaches.
package changes

import runtime.UiComposer

object FixupOperation {
    @JvmField val insertNode = UiComposer.OpCode(1)
    @JvmField val postInsertNode = UiComposer.OpCode(1)
}
