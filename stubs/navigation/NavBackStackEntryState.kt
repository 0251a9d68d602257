// Stand-in for Navigation's internal NavBackStackEntryState (library piece no job reaches).
package navigation

open class NavBackStackEntryState
