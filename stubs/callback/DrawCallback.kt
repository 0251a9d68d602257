// Stand-in for a Compose UI internal draw callback (library piece no job reaches).
package callback

import canvas.DrawTarget

interface DrawCallback {
    fun invoke(target: DrawTarget, layer: Any?): Any?
}
