/*
 * Holds two composable bodies selected by kind and shared as PRIMARY and SECONDARY. Kind 0 emits
 * one layout node with a top-start box policy, the composer's local map, its compound key hash and
 * a materialized modifier. It either records insert operations for a new node or reuses the node
 * under the reader's parent. Kind 1 composes ContentScreen. Both skip their whole group when the
 * change bits allow it and the composer is skipping.
 */
package app.ui

import androidx.compose.foundation.layout.BoxDefaults
import box.BoxLayoutPolicy
import box.BoxPolicies
import changes.ChangeOperation
import changes.FixupOperation
import content.ContentScreen
import measure.LayoutPolicy
import modifier.Alignments
import modifier.ComposedCheck
import modifier.ModifierChain
import modifier.ModifierMaterializer
import modifier.ModifierRoot
import node.NodeSetters
import ops.OperationArgs
import runtime.ComposeErrors
import runtime.NodeUpdater
import runtime.ReusableNode
import runtime.UiComposer
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

class ContentLambda(arity: Int, val kind: Int) :
    Lambda<Unit>(arity), Function2<Any?, Int, Unit> {

    companion object {
        val PRIMARY = ContentLambda(2, 0)
        val SECONDARY = ContentLambda(2, 1)
    }

    override fun invoke(p1: Any?, p2: Int) {
        when (kind) {
            0 -> {
                val composer = p1 as UiComposer
                // p2 carries change bits. The group is skipped only when p2 and 11 equals 2 and
                // the composer is skipping. So p2 = 2 may skip, while p2 = 3 gives 3 and always
                // recomposes.
                if (((p2 and 11) != 2 || !composer.isSkipping())) {
                    val alignment = Alignments.topStart
                    val layoutPolicy: LayoutPolicy =
                        (BoxPolicies.cache.get(alignment) as LayoutPolicy?) ?: BoxLayoutPolicy(alignment, false)
                    val nodePath = composer.compoundKeyHash
                    val localMap = composer.currentLocalMap()
                    composer.startReplaceableGroup(439770924)
                    val composedCheck = ComposedCheck.instance
                    var nodeModifier: ModifierChain = BoxDefaults.modifier
                    // The modifier is folded through a materializer only when some element fails
                    // the check. The fold runs inside its own start/end group.
                    if (!nodeModifier.all(composedCheck)) {
                        composer.start(1219399079, null, 0, null)
                        nodeModifier = nodeModifier.foldIn(ModifierRoot.instance, ModifierMaterializer(composer)) as ModifierChain
                        composer.end(false)
                    }
                    composer.end(false)
                    val nodeFactory = NodeSetters.factory
                    composer.start(125, null, 2, null)
                    composer.nodeExpected = true
                    // A new node is recorded as deferred operations. First comes insertNode with
                    // the factory, the current node index from the top of the index stack and an
                    // anchor to the writer's current group. Then a pending postInsertNode follows
                    // with the same index and anchor.
                    if (composer.inserting) {
                        composer.nodeExpected = false
                        if (!composer.inserting) ComposeErrors.runtimeError("createNode() can only be called when inserting")
                        val indexStack = composer.nodeIndexStack
                        val nodeIndex = indexStack.values[indexStack.size - 1]
                        val writer = composer.writer
                        val anchor = writer.anchor(writer.currentGroup)
                        composer.insertedNodeCount++
                        val fixups = composer.insertFixups
                        val operations = fixups.operations
                        operations.push(FixupOperation.insertNode)
                        OperationArgs.setObject(operations, 0, nodeFactory)
                        // The int slot is found by stepping back from the end of the int arguments
                        // by the just-pushed opcode's int count, which addresses that op's first
                        // int argument.
                        operations.intArgs[operations.intArgsSize - operations.opCodes[operations.opCodesSize - 1].intCount] =
                            nodeIndex
                        OperationArgs.setObject(operations, 1, anchor)
                        val pending = fixups.pendingOperations
                        pending.push(FixupOperation.postInsertNode)
                        pending.intArgs[pending.intArgsSize - pending.opCodes[pending.opCodesSize - 1].intCount] = nodeIndex
                        OperationArgs.setObject(pending, 0, anchor)
                    } else {
                        composer.nodeExpected = false
                        if (composer.inserting) ComposeErrors.runtimeError("useNode() called while inserting")
                        val reader = composer.reader
                        // Outside insertion, the node under the reader's parent is queued as
                        // pending. A useNode change is added only while reusing a ReusableNode.
                        val composableObject = reader.node(reader.parent)
                        val changes = composer.changeWriter
                        changes.flushPending()
                        changes.pendingNodes.add(composableObject)
                        if (composer.reusing && composableObject is ReusableNode) {
                            changes.realizeOperations()
                            val changeList = changes.changeList
                            if (composableObject is ReusableNode) {
                                changeList.operations.push(ChangeOperation.useNode)
                            }
                        }
                    }
                    NodeUpdater.set(composer, layoutPolicy, NodeSetters.setMeasurePolicy)
                    NodeUpdater.set(composer, localMap, NodeSetters.setLocalMap)
                    val setKeyHash = NodeSetters.setKeyHash
                    // The key hash is applied only on insertion or when it differs from the
                    // remembered value. That value is updated first, so later passes compare
                    // against it.
                    if (composer.inserting || composer.rememberedValue() != nodePath) {
                        composer.updateRememberedValue(nodePath)
                        composer.apply(nodePath, setKeyHash)
                    }
                    NodeUpdater.set(composer, nodeModifier, NodeSetters.setModifier)
                    // Ending with true closes the node group started before the insert-or-reuse
                    // branch.
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
            }

            else -> { // Case 1
                val composer = p1 as UiComposer
                if (((p2 and 11) != 2 || !composer.isSkipping())) {
                    val body = ContentSingletons.body
                    ContentScreen.compose(false, composer, 48)
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
    }
}
