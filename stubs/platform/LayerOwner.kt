// Stand-in for Compose UI's internal layer owner (library piece no job reaches).
package platform

import layer.RenderLayer

abstract class LayerOwner {
    abstract val drawBlock: ((Any?, RenderLayer) -> Any?)?
}
