// Stand-in for Compose runtime's LaunchedEffectImpl; a library piece no job reaches.
package app.state;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

public final class EffectLauncher {
    public final CoroutineContext context;
    public final Function2 task;

    /**
     * Never launches task, unlike LaunchedEffectImpl.
     */
    public EffectLauncher(CoroutineContext context, Function2 task) {
        this.context = context;
        this.task = task;
    }
}
