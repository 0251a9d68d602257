// Stand-in for Compose foundation's BoxMeasurePolicy; a library piece no job reaches.
package box

import measure.LayoutPolicy

class BoxLayoutPolicy(val alignment: Any, val propagateMinConstraints: Boolean) : LayoutPolicy
