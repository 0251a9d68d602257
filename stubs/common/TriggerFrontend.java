// Stand-in for the Measurement SDK's internal trigger-URI frontend (library piece no job reaches).
package common;

import android.util.SparseArray;
import java.util.Queue;

public class TriggerFrontend {
    public Object scion;
    public boolean backgroundRestricted;
    public boolean registering;
    public int backoffSeconds;
    public DelayedTask retryTask;

    public void checkOnWorker() {
    }

    public LogChannel.Logger logger() {
        return null;
    }

    public Queue<Object> pendingTriggers() {
        return null;
    }

    public Storage storage() {
        return null;
    }

    public void processNextTrigger() {
    }

    public static class Storage {
        public SparseArray<?> triggerTimestamps() {
            return null;
        }

        public void saveTriggerTimestamps(SparseArray<?> timestamps) {
        }
    }
}
