// Stand-in for Compose's LongSparseArray-like pointer map (library piece no job reaches).
package collection

class LongSparseMap(initial: Any?) : java.util.HashMap<Long, Any?>()
