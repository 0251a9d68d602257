// Stand-in for Kotlin's CoroutineContext.Key (library piece no job reaches).
package contextkeys

interface ContextKey
