// Stand-in for a coroutine continuation (library piece no job reaches).
package coroutine

interface Resumable {
    fun resumeWith(result: Result<Unit>)
}
