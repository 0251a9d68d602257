package app.chatbot

import app.adapters.ErrorViewBinder
import app.adapters.LocationViewBinder
import app.adapters.TypedBinder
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

/**
 * With kind 0, invoke returns the "case_type" intent extra, defaulting to 0. Any other kind builds
 * the item adapter.
 */
class PhishingMapInit(
    private val fragment: PhishingMapFragment,
    private val kind: Int
) : Function0<Any?> {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> fragment.requireActivity().getIntent().getIntExtra("case_type", 0)
            else -> {
                // Both callbacks target the same fragment. They differ only in method name, JVM
                // descriptor and final argument, and each name and descriptor must stay in step
                // with the fragment's method.
                val itemClick = ItemClickCallback(
                    2, fragment, PhishingMapFragment::class.java, "onItemClick",
                    "onItemClick(Lcom/ixmerex/anti_phishing/fragments/BaseViewItem;Landroid/view/View;)V", 0, 0
                )
                val longItemClick = ItemClickCallback(
                    2, fragment, PhishingMapFragment::class.java, "onLongItemClick",
                    "onLongItemClick(Lcom/ixmerex/anti_phishing/fragments/BaseViewItem;Landroid/view/View;)V", 0, 1
                )

                // These maps are keyed either by layout id or by item class.
                val viewHolderFactories = CompactMap(0)
                val viewTypes = CompactMap(0)
                val viewBinders = CompactMap(0)
                val viewTypeBinders = CompactMap(0)
                val unused = CompactMap(0)

                val errorBinder = ErrorViewBinder(itemClick)
                val factory1 = ViewHolderFactory(0)
                // Each item type pairs a layout with a factory. ErrorItem and LocationItem also
                // get a binder, while HeaderItem gets none.
                viewHolderFactories.put(R.layout.item_error, factory1)
                viewTypes.put(ErrorItem::class.java, R.layout.item_error)
                val binder1 = TypedBinder(errorBinder, 1)
                viewTypeBinders.put(ErrorItem::class.java, binder1)

                val factory2 = ViewHolderFactory(1)
                viewHolderFactories.put(R.layout.item_header, factory2)
                viewTypes.put(HeaderItem::class.java, R.layout.item_header)

                // Location rows take both click and long click, while error rows take only click.
                val locationBinder = LocationViewBinder(itemClick, longItemClick)
                val factory3 = ViewHolderFactory(2)
                viewHolderFactories.put(R.layout.item_location, factory3)
                viewTypes.put(LocationItem::class.java, R.layout.item_location)
                val binder2 = TypedBinder(locationBinder, 0)
                viewTypeBinders.put(LocationItem::class.java, binder2)

                val factory = DefaultFactory(18)
                val dispatcher1 = HolderManager(viewHolderFactories, viewBinders)
                val holderFactory = ViewTypeRegistry(viewTypes, viewTypeBinders, unused)
                // The second HolderManager wraps the first one together with the type registry.
                val dispatcher2 = HolderManager(dispatcher1, holderFactory)
                val options = AdapterOptions()
                ItemAdapter(dispatcher2, options)
            }
        }
    }
}
