// Stand-in for the Compose compiler's singleton holder of ContentLambda's composable body; a library piece no job reaches.
package app.ui

object ContentSingletons {
    @JvmField val body: Any = Any()
}
