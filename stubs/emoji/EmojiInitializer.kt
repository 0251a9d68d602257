// Stand-in for EmojiCompat's internal background loader initializer (library piece no job reaches).
package emoji

import android.content.Context

open class EmojiInitializer(@JvmField val context: Context)
