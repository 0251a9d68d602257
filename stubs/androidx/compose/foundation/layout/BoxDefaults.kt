// Stand-in for the empty Modifier a compiled Box passes (Compose foundation is not served here); a library piece no job reaches.
package androidx.compose.foundation.layout

import modifier.ModifierRoot

object BoxDefaults {
    @JvmField val modifier = ModifierRoot.instance
}
