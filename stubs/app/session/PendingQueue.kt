// Stand-in for LocalBroadcastManager's internal pending-broadcast state (SessionMessageHandler mode 0; library piece no job reaches).
package app.session

import android.content.Context
import requests.PendingRequest

class PendingQueue(val context: Context) {
    val lock = Any()
    val pending = ArrayList<PendingRequest>()
}
