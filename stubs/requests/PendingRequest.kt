// Stand-in for LocalBroadcastManager's internal BroadcastRecord (SessionMessageHandler mode 0; library piece no job reaches).
package requests

import android.content.BroadcastReceiver
import android.content.Intent

class PendingRequest(val intent: Intent, val receivers: List<BroadcastReceiver>)
