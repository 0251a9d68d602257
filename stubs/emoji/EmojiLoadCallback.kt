// Stand-in for EmojiCompat's internal load callback that shuts its executor down (library piece no job reaches).
package emoji

import com.bumptech.glide.LoaderCallback
import java.util.concurrent.ThreadPoolExecutor

open class EmojiLoadCallback(val callback: LoaderCallback, val executor: ThreadPoolExecutor)
