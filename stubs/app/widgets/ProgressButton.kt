// Stand-in for progressbutton's TextView.showProgress (not served): shows the busy text; no spinner is drawn.
package app.widgets

import android.widget.TextView
import app.ui.common.ProgressConfig

fun TextView.showProgress(configure: (ProgressConfig) -> Unit) {
    val config = ProgressConfig()
    configure(config)
    setCompoundDrawablesRelative(null, null, null, null)
    // Colour ignored; progressbutton tints its spinner.
    config.message?.let { text = context.getString(it) }
}
