// Stand-in for Okio's internal zip root path constant (library piece no job reaches).
package zipfs

import okio.Path
import okio.Path.Companion.toPath

object ZipPath {
    @JvmField
    val ROOT: Path = "/".toPath()
}
