// Stand-in for Compose UI's internal font family resolver (library piece no job reaches).
package text

abstract class FontResolver {
    abstract val cache: Cache

    abstract class Cache {
        abstract val lock: Any
        abstract val entries: Any
    }
}
