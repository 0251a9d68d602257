// Stand-in for a Navigation Compose internal back-stack entry (library piece no job reaches).
package backstack

abstract class NavEntry
