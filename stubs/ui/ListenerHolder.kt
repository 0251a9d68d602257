// Stand-in for an internal listener wrapper holding the toolbar action bar (library piece no job reaches).
package ui

open class ListenerHolder {
    @JvmField
    var delegate: Any? = null
}
