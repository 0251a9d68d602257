// Stand-in for a library vararg function interface (library piece no job reaches).
package invoke

interface ArrayFunction {
    fun apply(args: Array<Any?>): Any?
}
