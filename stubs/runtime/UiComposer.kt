// Stand-in for Compose runtime's ComposerImpl internals that a compiled Box body touches; a library piece no job reaches.
package runtime

abstract class UiComposer {
    abstract fun isSkipping(): Boolean
    var compoundKeyHash: Int = 0
    abstract fun currentLocalMap(): Any?
    abstract fun startReplaceableGroup(key: Int)
    abstract fun start(key: Int, objectKey: Any?, kind: Int, data: Any?)
    abstract fun end(isNode: Boolean)
    var nodeExpected = false
    var inserting = false
    var reusing = false
    val nodeIndexStack = IntStack()
    abstract val writer: SlotWriter
    var insertedNodeCount = 0
    val insertFixups = Fixups()
    abstract val reader: SlotReader
    abstract val changeWriter: ChangeWriter
    abstract fun rememberedValue(): Any?
    abstract fun updateRememberedValue(value: Any?)
    abstract fun apply(value: Any?, block: Any?)
    abstract fun skipToGroupEnd()

    class IntStack {
        var values = IntArray(16)
        var size = 0
    }

    abstract class SlotWriter {
        var currentGroup = 0
        abstract fun anchor(index: Int): Any
    }

    abstract class SlotReader {
        var parent = 0
        abstract fun node(index: Int): Any?
    }

    class OpCode(@JvmField val intCount: Int)

    class Operations {
        var opCodes: Array<OpCode> = emptyArray()
        var opCodesSize = 0
        var intArgs = IntArray(0)
        var intArgsSize = 0
        var objectArgs = arrayOfNulls<Any>(0)
        /**
         * Grows the int arrays to the exact size and leaves objectArgs alone, so
         * OperationArgs.setObject enlarges them on demand; Compose's push also reserves room for
         * an op's object arguments.
         */
        fun push(op: OpCode) {
            opCodes += op
            opCodesSize++
            intArgs = intArgs.copyOf(intArgsSize + op.intCount)
            intArgsSize += op.intCount
        }
    }

    class Fixups {
        val operations = Operations()
        val pendingOperations = Operations()
    }

    abstract class ChangeWriter {
        val pendingNodes: MutableList<Any?> = ArrayList()
        val changeList = Fixups()
        abstract fun flushPending()
        abstract fun realizeOperations()
    }
}
