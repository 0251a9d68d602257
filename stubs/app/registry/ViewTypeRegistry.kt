// Stand-in for the list-adapter library's view-type registry (renamed): the item-class maps that ItemAdapter reads.
package app.registry

import app.collections.CompactMap

class ViewTypeRegistry(val viewTypes: CompactMap, val binders: CompactMap, val extra: CompactMap)
