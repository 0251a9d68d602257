// Stand-in for progressbutton's ProgressParams (not served): the text and colour of a button's busy state.
package app.ui.common

class ProgressConfig {
    var message: Int? = null
    var color: Int? = null
}
