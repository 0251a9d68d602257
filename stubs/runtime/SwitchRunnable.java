// Stand-in for a library's multi-role runnable (here Glide's ActiveResources cleanup loop; library piece no job reaches).
package runtime;

public class SwitchRunnable implements Runnable {
    public SwitchRunnable(Object target, int kind) {
    }

    /**
     * Does nothing in this stub; Glide's cleanup loop keeps clearing released references until
     * shutdown.
     */
    @Override
    public void run() {
    }
}
