// Stand-in for EmojiCompat's MetadataRepoLoaderCallback.onFailed, called as LoaderCallback.l (library piece no job reaches).
package app.tasks

import com.bumptech.glide.LoaderCallback

fun LoaderCallback.l(error: Throwable) {
}
