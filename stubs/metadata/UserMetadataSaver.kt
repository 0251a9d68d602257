// Stand-in for Crashlytics' UserMetadata (ActionTask default branch; library piece no job reaches).
package metadata

import storage.CrashFileStore
import java.util.concurrent.atomic.AtomicMarkableReference

open class UserMetadataSaver(val crashFileStore: CrashFileStore) {
    val userIdRef = AtomicMarkableReference<String?>(null, false)
}
