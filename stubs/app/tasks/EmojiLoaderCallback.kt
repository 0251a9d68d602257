// Stand-in for EmojiCompat's MetadataRepoLoaderCallback.onFailed (library piece no job reaches).
package app.tasks

import com.bumptech.glide.LoaderCallback

fun LoaderCallback.onFailed(error: Throwable) {
}
