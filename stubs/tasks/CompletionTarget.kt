// Stand-in for an internal completion target (library piece no job reaches).
package tasks

interface CompletionTarget {
    fun finish()
}
