// Stand-in for EmojiCompat's internal default-config lookup (DefaultEmojiCompatConfig; library piece no job reaches).
package emoji

import android.content.Context

object DefaultEmojiCompatConfig {
    open class Config(@JvmField val fontProvider: EmojiFontProvider)

    @JvmStatic
    fun create(context: Context): Config? = null
}
