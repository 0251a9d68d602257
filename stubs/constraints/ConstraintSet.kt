// Stand-in for ConstraintLayout's ConstraintSet XML parsing internals (library piece no job reaches).
package constraints

import android.content.Context
import android.util.AttributeSet

class ConstraintSet {
    @JvmField
    val constraints = HashMap<Int, Constraint>()

    companion object {
        // Returns a blank Constraint and ignores attrs, which ConstraintLayout reads into the new
        // constraint.
        @JvmStatic
        fun createConstraint(context: Context, attrs: AttributeSet, override: Boolean): Constraint = Constraint()
    }
}
