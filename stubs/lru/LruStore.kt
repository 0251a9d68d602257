// Stand-in for Compose UI's internal LRU cache (library piece no job reaches).
package lru

abstract class LruStore {
    abstract fun get(key: Any?): Any?
    abstract fun put(key: Any?, value: Any?): Any?
    abstract fun remove(key: Any?): Any?
}
