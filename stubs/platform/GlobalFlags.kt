// Stand-in for a Compose UI internal global flag (library piece no job reaches).
package platform

import java.util.concurrent.atomic.AtomicBoolean

object GlobalFlags {
    @JvmField
    val scheduled = AtomicBoolean(false)
}
