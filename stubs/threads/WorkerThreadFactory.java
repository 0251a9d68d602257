// Stand-in for Glide's ActiveResources thread factory (library piece no job reaches).
package threads;

import java.util.concurrent.ThreadFactory;

public class WorkerThreadFactory implements ThreadFactory {
    public WorkerThreadFactory(int kind) {
    }

    @Override
    public Thread newThread(Runnable runnable) {
        return new Thread(runnable);
    }
}
