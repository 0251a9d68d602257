/*
 * Gets or creates the SearchViewModel in the owner fragment's ViewModelStore through a Koin
 * factory bound to the root scope of the global Koin application. The key uses ViewModelProvider's
 * default-key form, so repeated calls on one store return the same instance.
 */
package app.chatbot

import androidx.lifecycle.ViewModelProvider
import app.dispatch.ContextSupplier
import com.ixmerex.anti_phishing.fragments.PhishingMapFragment
import org.koin.androidx.viewmodel.factory.KoinViewModelFactory
import org.koin.core.KoinApplication
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.GlobalContext

/** Resolves the [SearchViewModel] from the store of the owning map fragment. */
@OptIn(KoinInternalApi::class)
class ViewModelInitializer(val fragment: PhishingMapFragment, val ownerSource: ContextSupplier) : () -> Any? {
    override fun invoke(): Any? {
        // The store comes from ownerSource's owner and the creation extras from fragment; the cast
        // fails unless that owner is a PhishingMapFragment.
        val viewModelStore = (ownerSource.owner as PhishingMapFragment).viewModelStore
        val defaultViewModelCreationExtras = fragment.defaultViewModelCreationExtras
        val container: KoinApplication = GlobalContext.getKoinApplicationOrNull()
            ?: throw IllegalStateException("KoinApplication has not been started")
        val scope = container.koin.scopeRegistry.rootScope
        val reference = SearchViewModel::class
        val factory = KoinViewModelFactory(reference, scope, null, null)
        val provider = ViewModelProvider(viewModelStore, factory, defaultViewModelCreationExtras)
        if (reference.simpleName == null) {
            reference.hashCode()
        }
        // Local and anonymous classes have no qualified name, so they cannot form a key.
        val name = reference.qualifiedName
            ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
        return provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:" + name, SearchViewModel::class.java)
    }
}
