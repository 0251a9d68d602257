// Stand-in for a Compose UI internal event handler (library piece no job reaches).
package input

import node.InputEvent

interface EventHandler {
    fun handle(event: InputEvent)
}
