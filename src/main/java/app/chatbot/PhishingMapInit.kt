/*
 * Supplies one of two values, chosen by kind. Kind 0 reads the case_type int extra from the
 * hosting activity's intent, giving 0 when it is absent. Any other kind builds the list adapter.
 * It registers a layout and a holder factory for error, header and location items, adds typed
 * binders for error and location items, and wires click and long-click callbacks to
 * PhishingMapFragment's onItemClick and onLongItemClick.
 */
package app.chatbot

import app.chat.ErrorStateBinder
import app.chat.LocationBinder
import app.chat.BinderDispatcher
import app.adapters.ViewHolderFactory
import app.collections.CompactMap
import app.factories.DefaultFactory
import app.holders.HolderManager
import app.items.ErrorItem
import app.items.HeaderItem
import app.location.LocationItem
import app.options.AdapterOptions
import app.recycler.ItemAdapter
import app.registry.ViewTypeRegistry
import com.ixmerex.anti_phishing.R
import com.ixmerex.anti_phishing.fragments.PhishingMapFragment

class PhishingMapInit(
    private val fragment: PhishingMapFragment,
    private val kind: Int
) : Function0<Any?> {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> fragment.requireActivity().getIntent().getIntExtra("case_type", 0)
            else -> {
                // Each callback names a fragment method by its name and JVM signature. The two
                // differ only in the method they name and in their last argument, 0 here and 1 for
                // the long click.
                val itemClick = ItemClickCallback(
                    2, fragment, PhishingMapFragment::class.java, "onItemClick",
                    "onItemClick(Lcom/ixmerex/anti_phishing/fragments/BaseViewItem;Landroid/view/View;)V", 0, 0
                )
                val longItemClick = ItemClickCallback(
                    2, fragment, PhishingMapFragment::class.java, "onLongItemClick",
                    "onLongItemClick(Lcom/ixmerex/anti_phishing/fragments/BaseViewItem;Landroid/view/View;)V", 0, 1
                )

                // Five maps start empty. viewBinders and the map named unused get no entries in
                // this method.
                val viewHolderFactories = CompactMap(0)
                val viewTypes = CompactMap(0)
                val viewBinders = CompactMap(0)
                val viewTypeBinders = CompactMap(0)
                val unused = CompactMap(0)

                // The error binder only receives the click callback, while the location binder
                // receives both.
                val errorBinder = ErrorStateBinder(itemClick)
                val errorHolderFactory = ViewHolderFactory(0)
                viewHolderFactories.put(R.layout.item_error, errorHolderFactory)
                viewTypes.put(ErrorItem::class.java, R.layout.item_error)
                val errorTypedBinder = BinderDispatcher(errorBinder, 1)
                viewTypeBinders.put(ErrorItem::class.java, errorTypedBinder)

                // Header items get a layout and a holder factory but no typed binder, unlike error
                // and location items.
                val headerHolderFactory = ViewHolderFactory(1)
                viewHolderFactories.put(R.layout.item_header, headerHolderFactory)
                viewTypes.put(HeaderItem::class.java, R.layout.item_header)

                val locationBinder = LocationBinder(itemClick, longItemClick)
                val locationHolderFactory = ViewHolderFactory(2)
                viewHolderFactories.put(R.layout.item_location, locationHolderFactory)
                viewTypes.put(LocationItem::class.java, R.layout.item_location)
                val locationTypedBinder = BinderDispatcher(locationBinder, 0)
                viewTypeBinders.put(LocationItem::class.java, locationTypedBinder)

                val factory = DefaultFactory(18)
                val holderManager = HolderManager(viewHolderFactories, viewBinders)
                val typeRegistry = ViewTypeRegistry(viewTypes, viewTypeBinders, unused)
                // The holder manager is wrapped together with the type registry, and that wrapper,
                // with default options, is what the adapter receives.
                val typedHolderManager = HolderManager(holderManager, typeRegistry)
                val options = AdapterOptions()
                ItemAdapter(typedHolderManager, options)
            }
        }
    }
}
