// Stand-in for Compose runtime's Recomposer.State (library piece no job reaches).
package app.state

enum class RecomposerState { ShuttingDown }
