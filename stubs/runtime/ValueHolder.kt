// Stand-in for a Compose runtime internal mutable state holder (library piece no job reaches).
package runtime

interface ValueHolder {
    fun setValue(value: Any?)
}
