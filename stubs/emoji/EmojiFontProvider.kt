// Stand-in for EmojiCompat's FontRequestMetadataLoader (library piece no job reaches).
package emoji

import java.util.concurrent.Executor

open class EmojiFontProvider {
    @JvmField
    val lock = Any()

    @JvmField
    var executor: Executor? = null

    open fun load(callback: EmojiLoadCallback) {
    }
}
