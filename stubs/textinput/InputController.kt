// Stand-in for Compose UI's text-input controller fed by a TextWatcher (library piece no job reaches).
package textinput

open class InputController {
    class State {
        @JvmField
        var suppressed = false
    }

    @JvmField
    val state = State()

    open fun onInput(text: CharSequence) {}
}
