// Stand-in for Compose runtime's operation-argument writer; a library piece no job reaches.
package ops

import runtime.UiComposer

object OperationArgs {
    @JvmStatic
    fun setObject(operations: UiComposer.Operations, index: Int, value: Any?) {
        if (operations.objectArgs.size <= index) operations.objectArgs = operations.objectArgs.copyOf(index + 1)
        operations.objectArgs[index] = value
    }
}
