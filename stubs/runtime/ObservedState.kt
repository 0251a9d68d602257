// Stand-in for a Compose runtime internal observed state (library piece no job reaches).
package runtime

interface ObservedState {
    fun onValue(value: Any?)
}
