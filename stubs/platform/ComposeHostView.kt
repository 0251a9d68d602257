// Stand-in for Compose UI's AbstractComposeView as its pooling-container listener sees it; a library piece no job reaches.
package platform

import android.content.Context
import android.widget.FrameLayout
import androidx.compose.runtime.Composition

abstract class ComposeHostView(context: Context) : FrameLayout(context) {
    var composition: Composition? = null
}
