// Stand-in for Firebase Database's internal deferred ValueProvider (library piece no job reaches).
package sync

import provider.ValueProvider
import snapshot.ChildKey
import snapshot.Node

/**
 * Both throw; Firebase's read the sync tree.
 */
class DeferredValueProvider(@JvmField val syncTree: SyncTree, @JvmField val path: Path) : ValueProvider() {
    override fun getImmediateChild(childKey: ChildKey): ValueProvider = throw UnsupportedOperationException()

    override fun node(): Node = throw UnsupportedOperationException()
}
