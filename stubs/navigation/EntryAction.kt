// Stand-in for a Navigation Compose internal entry action (library piece no job reaches).
package navigation

import backstack.NavEntry

class EntryAction(@JvmField val kind: Int, @JvmField val host: EntryHost, @JvmField val entry: NavEntry)
