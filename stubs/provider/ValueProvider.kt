// Stand-in for Firebase Database's internal ValueProvider (library piece no job reaches).
package provider

import snapshot.ChildKey
import snapshot.Node

abstract class ValueProvider {
    abstract fun getImmediateChild(childKey: ChildKey): ValueProvider
    abstract fun node(): Node
}
