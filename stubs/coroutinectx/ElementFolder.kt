// Stand-in for the fold operation over CoroutineContext elements (library piece no job reaches).
package coroutinectx

import contextkeys.ContextKey

interface ElementFolder {
    fun fold(key: ContextKey?, o1: Any?, o2: Any?): Any
}
