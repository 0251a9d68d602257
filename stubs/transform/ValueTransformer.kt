// Stand-in for a library function-adapter interface (library piece no job reaches).
package transform

interface ValueTransformer {
    fun transform(value: Any?): Any?
}
