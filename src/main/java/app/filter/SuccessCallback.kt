/*
 * Routes a task's success result, by kind, to the payload it was built with. That payload is an
 * action, a credential callback, a reactive emitter, a task completion source or the remote config
 * manager, and kinds 1 to 4 behave alike. The payload's type must match its kind, or the cast
 * throws.
 */
package app.filter

import app.credentials.CredentialCallback
import app.dispatch.CallbackAction
import app.rx.Disposable
import app.rx.DisposedHolder
import app.rx.EmitterHolder
import app.rx.ResultObserver
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.perf.config.RemoteConfigManager

class SuccessCallback(
    @JvmField val payload: Any,
    @JvmField val kind: Int
) : OnSuccessListener<Any?> {

    override fun onSuccess(result: Any?) {
        when (kind) {
            0 -> {
                (payload as CallbackAction).invoke(result)
            }

            1 -> {
                (payload as CredentialCallback).invoke(result)
            }

            2 -> {
                (payload as CredentialCallback).invoke(result)
            }

            3 -> {
                (payload as CredentialCallback).invoke(result)
            }

            4 -> {
                (payload as CredentialCallback).invoke(result)
            }

            5 -> {
                val emitter = payload as EmitterHolder
                // getAndSet swaps in DISPOSED, so the result reaches downstream at most once even
                // if two results race.
                if (emitter.get() !== DisposedHolder.DISPOSED) {
                    val prev = emitter.getAndSet(DisposedHolder.DISPOSED) as Disposable?
                    if (prev !== DisposedHolder.DISPOSED) {
                        val downstream = emitter.downstream as ResultObserver
                        try {
                            // A null result becomes an error. The previous disposable is disposed
                            // in finally, even when downstream throws.
                            if (result == null) downstream.onError(
                                NullPointerException("onSuccess called with null. Null values are generally not allowed in 2.x operators and sources.")
                            ) else downstream.onSuccess(result)
                        } finally {
                            prev?.dispose()
                        }
                    }
                }
                // finish runs even when the emitter was already disposed.
                emitter.finish()
            }

            6 -> {
                (payload as TaskCompletionSource<Any?>).setResult(result)
            }

            else -> {
                // Any kind not listed lands here, and the result must be a Boolean or null, or the
                // cast throws.
                RemoteConfigManager.b(payload as RemoteConfigManager, result as Boolean?)
            }
        }
    }
}
