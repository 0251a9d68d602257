// Stand-in for the list-adapter library's item adapter (renamed): holds what PhishingMapInit registers; ui.PhishingAdapter
// makes the rows through it.
package app.recycler

import app.holders.HolderManager
import app.options.AdapterOptions
import app.registry.ViewTypeRegistry

class ItemAdapter(val holders: HolderManager, val options: AdapterOptions) {
    /** Layout id -> view-holder factory. */
    val factories get() = (holders.first as HolderManager).first as Map<*, *>
    /** Item class -> layout id and item class -> binder. */
    val registry get() = holders.second as ViewTypeRegistry
}
