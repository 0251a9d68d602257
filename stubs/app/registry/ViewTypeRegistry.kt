// Stand-in for the list-adapter library's view-type registry (renamed; library piece no job reaches).
package app.registry

import app.collections.CompactMap

class ViewTypeRegistry(val viewTypes: CompactMap, val binders: CompactMap, val extra: CompactMap)
