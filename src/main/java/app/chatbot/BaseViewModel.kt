/*
 * Base view model whose Rx subscriptions end when it is cleared.
 */
package app.chatbot

import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable

/** Base of the screen view models: holds their Rx subscriptions and disposes them when cleared. */
open class BaseViewModel : ViewModel() {
    val compositeDisposable = CompositeDisposable()

    override fun onCleared() {
        // clear() disposes every held subscription but, unlike dispose(), keeps the container able
        // to take new ones.
        compositeDisposable.clear()
        super.onCleared()
    }
}
