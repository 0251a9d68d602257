// Stand-in for a library function interface (library piece no job reaches).
package fn

interface Transformer {
    fun apply(input: Any?): Any?
}
