/*
 * When invoked, returns the owner's ViewModelStore for kind 0 and the owner's default creation
 * extras for any other kind. It falls back to CreationExtras.Empty when the owner has no default
 * factory. The owner is resolved only on invoke, not at construction.
 */
package app.chatbot

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.internal.Lambda

class ViewModelAccessor(
    val lazyOwner: Lazy<ViewModelStoreOwner>,
    val kind: Int
) : Lambda<Any>(0), () -> Any {

    override fun invoke(): Any {
        return when (kind) {
            0 -> lazyOwner.value.viewModelStore
            else -> if (lazyOwner.value is HasDefaultViewModelProviderFactory) {
                (lazyOwner.value as HasDefaultViewModelProviderFactory).defaultViewModelCreationExtras
            } else {
                CreationExtras.Empty
            }
        }
    }
}
