// Stand-in for progressbutton's DrawableParams (not served): the text shown next to the button's drawable.
package app.ui.common

class AnimationOptions {
    var buttonText: String? = null
    var buttonTextRes: Int? = null
}
