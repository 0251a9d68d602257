// Stand-in for EmojiCompat's MetadataRepoLoaderCallback.onFailed, called as e_2.l (library piece no job reaches).
package app.tasks

import com.bumptech.glide.e_2

fun e_2.l(error: Throwable) {
}
