// Stand-in for ConstraintLayout's ConstraintAttribute XML parsing (library piece no job reaches).
package constraints

import android.content.Context
import org.xmlpull.v1.XmlPullParser

object CustomAttributes {
    /**
     * Adds nothing to custom, unlike ConstraintLayout, which stores the parsed attribute there.
     */
    @JvmStatic
    fun parse(context: Context, parser: XmlPullParser, custom: HashMap<String, Any?>) {}
}
