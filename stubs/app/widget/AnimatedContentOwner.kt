// Stand-in for an unidentified library animator owner whose content is invalidated each frame (library piece no job reaches).
package app.widget

open class AnimatedContentOwner(val content: Any?)
