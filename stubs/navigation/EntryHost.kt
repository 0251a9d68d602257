// Stand-in for a Navigation Compose internal entry host (library piece no job reaches).
package navigation

abstract class EntryHost
