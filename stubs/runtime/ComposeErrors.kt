// Stand-in for Compose runtime's composeRuntimeError; a library piece no job reaches.
package runtime

object ComposeErrors {
    @JvmStatic
    fun runtimeError(message: String): Nothing = throw IllegalStateException(message)
}
