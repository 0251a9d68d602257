// Stand-in for a Compose UI internal indexed callback (library piece no job reaches).
package runtime

class IndexedCallback(@JvmField val kind: Int, @JvmField val first: Any?, @JvmField val second: Any?) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? = throw UnsupportedOperationException()
}
