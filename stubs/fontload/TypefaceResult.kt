// Stand-in for AndroidX core's internal font request result (library piece no job reaches).
package fontload

import android.graphics.Typeface

class TypefaceResult {
    @JvmField
    var resultCode: Int = 0

    @JvmField
    var typeface: Typeface? = null
}
