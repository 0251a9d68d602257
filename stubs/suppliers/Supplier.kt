// Stand-in for a library's internal supplier (library piece no job reaches).
package suppliers

interface Supplier {
    fun get(): Any?
}
