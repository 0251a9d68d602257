package dispatch

import ui.BrowserSource

/**
 * Initializer for `lazy(BrowserListFactory)`: one browser-list source per caller.
 */
object BrowserListFactory : () -> BrowserSource {
    override fun invoke(): BrowserSource = BrowserSource()
}
