// Stand-in for javax.inject-style Provider used by Firebase Sessions (library piece no job reaches).
package inject

interface LazyProvider {
    fun get(): Any?
}
