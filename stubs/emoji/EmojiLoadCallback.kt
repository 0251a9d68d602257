// Stand-in for EmojiCompat's internal load callback that shuts its executor down (library piece no job reaches).
package emoji

import com.bumptech.glide.e_2
import java.util.concurrent.ThreadPoolExecutor

open class EmojiLoadCallback(val callback: e_2, val executor: ThreadPoolExecutor)
