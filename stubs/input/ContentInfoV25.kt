// Stand-in for AndroidX core's InputContentInfoCompat API 25 implementation (library piece no job reaches).
package input

import android.content.ClipDescription
import android.net.Uri

class ContentInfoV25(uri: Uri?, description: ClipDescription?, linkUri: Uri?)
