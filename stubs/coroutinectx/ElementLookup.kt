// Stand-in for CoroutineContext element lookup (get by key) (library piece no job reaches).
package coroutinectx

import contextkeys.ContextKey

interface ElementLookup {
    fun find(key: ContextKey?): Any?
}
