package app.chatbot

import app.database.KoinContainer
import app.di.KoinSingleton
import app.di.core.KoinCore
import app.di.factory.ViewModelFactory
import app.dispatch.ContextSupplier
import app.map.AnimationHelper
import app.viewmodel.ViewModelProviderImpl
import com.ixmerex.anti_phishing.fragments.PhishingMapFragment
import kotlin.jvm.internal.Reflection

/** Resolves the [SearchViewModel] from the store of the owning map fragment. */
class ViewModelInitializer(val fragment: PhishingMapFragment, val ownerSource: ContextSupplier) : () -> Any? {
    override fun invoke(): Any? {
        // Throws ClassCastException when the owner is not a PhishingMapFragment.
        val viewModelStore = (ownerSource.owner as PhishingMapFragment).viewModelStore
        val defaultViewModelCreationExtras = fragment.defaultViewModelCreationExtras
        // Koin must be started before this is called, or this throws.
        val container: KoinContainer = KoinSingleton.application
            ?: throw IllegalStateException("KoinApplication has not been started")
        val scope = (container.koin as KoinCore).rootScope
        val reference = Reflection.a(SearchViewModel::class.java)
        val factory = ViewModelFactory(reference, scope, null, null)
        val provider = ViewModelProviderImpl(viewModelStore, factory, defaultViewModelCreationExtras)
        if (reference.d() == null) {
            reference.hashCode()
        }
        // Local and anonymous classes have no qualified name, so no store key can be built.
        val name = AnimationHelper.qualifiedNameOf(reference)
            ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
        // The key uses the androidx ViewModelProvider default-key prefix.
        return provider.get(reference, "androidx.lifecycle.ViewModelProvider.DefaultKey:" + name)
    }
}
