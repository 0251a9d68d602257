// Stand-in for an unidentified holder of a Firebase component factory's inputs (library piece no job reaches).
package widget

class ComponentSet {
    @JvmField var firstSource: Any? = null
    @JvmField var firstStore: Any? = null
    @JvmField var secondStore: Any? = null
    @JvmField var secondSource: Any? = null
    @JvmField var thirdSource: Any? = null
    @JvmField var fourthSource: Any? = null
    @JvmField var settings: Any? = null
}
