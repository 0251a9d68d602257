// Stand-in for Firebase Database's internal server-value child visitor (library piece no job reaches).
package sync

import provider.ValueProvider
import util.MutableRef

class ServerValueChildVisitor(
    @JvmField val provider: ValueProvider,
    @JvmField val values: HashMap<String, Any?>,
    @JvmField val holder: MutableRef,
)
