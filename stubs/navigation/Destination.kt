// Stand-in for Navigation's NavDestination as the navigation-UI internals see it; a library piece no job reaches.
package navigation

open class Destination
