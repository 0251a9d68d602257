// Stand-in for ConstraintLayout's ConstraintSet.Constraint as read from XML (library piece no job reaches).
package constraints

import android.content.Context
import android.util.AttributeSet

class Constraint {
    @JvmField
    var viewId: Int = 0
    @JvmField
    val layout = Layout()
    @JvmField
    val propertySet = Part()
    @JvmField
    val transform = Part()
    @JvmField
    val motion = Part()
    @JvmField
    val customAttributes = HashMap<String, Any?>()

    open class Part {
        // Reads nothing from attrs, unlike ConstraintLayout's constraint parts, which fill
        // themselves from it.
        open fun fill(context: Context, attrs: AttributeSet) {}
    }

    class Layout : Part() {
        @JvmField
        var isGuideline = false
        @JvmField
        var helperType = 0
    }
}
