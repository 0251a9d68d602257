// Stand-in for a composable screen body that only the unused Compose lambdas call; a library piece no job reaches.
package content

import runtime.UiComposer

object ContentScreen {
    @JvmStatic
    fun compose(flag: Boolean, composer: UiComposer, changed: Int) {
    }
}
