// Stand-in for the kotlinx.coroutines upstream flow a flow operator collects from, and for Firebase Database's DataSnapshot built as (kind 14, reference, node, flag) (library piece no job reaches).
package callbacks

import kotlinx.coroutines.flow.FlowCollector

open class CallbackBundle() {
    constructor(kind: Int, reference: Any?, node: Any?, flag: Boolean) : this()

    open suspend fun collect(collector: FlowCollector<Any?>) {}
}
