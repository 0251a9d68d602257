// Stand-in for Compose runtime's internal immutable map (library piece no job reaches).
package vectors

import scatter.ArrayMap

class ImmutableMap(@JvmField val map: ArrayMap<*, *>)
