// Stand-in for the Kotlin standard library's generateSequence as the compiled code calls it; a library piece no job reaches.
package sequence

object SequenceUtils {
    @JvmStatic
    fun <T : Any> generate(seed: T?, next: (T) -> T?): Sequence<T> = generateSequence(seed, next)
}
