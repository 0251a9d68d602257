// Stand-in for AndroidX preference's PreferenceGroupAdapter private state (library piece no job reaches).
package preferences

import android.os.Handler

class PreferenceListAdapter(@JvmField val handler: Handler, @JvmField val refreshTask: Runnable)
