// Stand-in for Firebase Analytics' internal connector (library piece no job reaches).
package analytics

import java.util.concurrent.ConcurrentHashMap

class ConnectorRegistry {
    @JvmField
    val listeners = ConcurrentHashMap<Any?, Any?>()
}
