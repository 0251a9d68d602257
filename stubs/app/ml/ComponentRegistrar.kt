// Stand-in for Firebase components' ComponentFactory (library piece no job reaches: App Check's registrar in UrlResultHandler).
package app.ml

import app.container.ComponentContainer

interface ComponentRegistrar {
    fun createComponent(container: ComponentContainer): Any
}
