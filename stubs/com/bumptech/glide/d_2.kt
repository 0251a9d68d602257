// Stand-in for EmojiCompat's internal default-config lookup (DefaultEmojiCompatConfig; library piece no job reaches).
package com.bumptech.glide

import android.content.Context
import emoji.EmojiFontProvider

object d_2 {
    open class Config(@JvmField val b: EmojiFontProvider)

    @JvmStatic
    fun d(context: Context): Config? = null
}
