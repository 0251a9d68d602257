// Stand-in for Glide's AnimatedImageDecoder.AnimatedImageDrawableResource (library piece no job reaches).
package resources

import android.graphics.drawable.Drawable

class DrawableResource(@JvmField val drawable: Drawable, kind: Int)
