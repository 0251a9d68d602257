// Stand-in for AndroidX core's InputContentInfoCompat base implementation (library piece no job reaches).
package common

import android.content.ClipDescription
import android.net.Uri

class ContentHolder(uri: Uri?, description: ClipDescription?, linkUri: Uri?, kind: Int)
