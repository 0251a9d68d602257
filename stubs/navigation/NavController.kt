// Stand-in for Navigation's NavController internals (its private destination-listener list); a library piece no job reaches.
package navigation

open class NavController {
    val destinationListeners: MutableList<Any> = mutableListOf()
}
