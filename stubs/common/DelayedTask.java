// Stand-in for the Measurement SDK's internal delayed task (library piece no job reaches).
package common;

public class DelayedTask {
    public DelayedTask(Object frontend, Object scion, int kind) {
    }

    public void schedule(long delayMs) {
    }
}
