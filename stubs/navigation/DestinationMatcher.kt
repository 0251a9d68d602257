// Stand-in for Navigation UI's internal destination matcher (matchDestination); a library piece no job reaches.
package navigation

import navigation.Destination

object DestinationMatcher {
    /**
     * Always false here; Navigation UI checks whether the destination's hierarchy holds the id.
     */
    @JvmStatic
    fun matchDestination(itemId: Int, destination: Destination): Boolean = false
}
