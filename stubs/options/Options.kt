// Stand-in for an unidentified library's options holder (library piece no job reaches).
package options

class Options {
    @JvmField
    var enabled = false
    @JvmField
    var cached = false
    @JvmField
    var value: Any? = null
}
