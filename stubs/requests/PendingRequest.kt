// Stand-in for LocalBroadcastManager's internal BroadcastRecord (SessionMessageHandler mode 0; library piece no job reaches).
package requests

class PendingRequest
