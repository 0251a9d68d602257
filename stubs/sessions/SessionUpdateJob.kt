// Stand-in for Firebase Sessions' session-update coroutine body (SessionMessageHandler mode 2; library piece no job reaches).
package sessions

import kotlinx.coroutines.CoroutineScope

class SessionUpdateJob(val sessionId: String, continuation: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {}
}
