// Stand-in for an unidentified library's holder of an animated content view (library piece no job reaches).
package app.widget

import android.view.View

open class ContentHolder(val contentView: View)
