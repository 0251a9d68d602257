/*
 * Ties a stored effect to the remember lifecycle: onRemembered runs it with the shared scope and
 * keeps the returned handle, and onForgotten disposes that handle.
 */
package app.state;

import androidx.compose.runtime.DisposableEffectScope;
import kotlin.jvm.functions.Function1;

public final class EffectObserver implements RememberObserver {
    public final Function1 effect;
    public DisposableHandle handle;

    public EffectObserver(Function1 function1) {
        this.effect = function1;
    }

    @Override
    public final void onAbandoned() {
    }

    @Override
    public final void onForgotten() {
        DisposableHandle disposableHandle = this.handle;
        if (disposableHandle != null) {
            disposableHandle.dispose();
        }
        // Cleared so a repeated onForgotten does not dispose the same handle twice.
        this.handle = null;
    }

    @Override
    public final void onRemembered() {
        DisposableEffectScope scope = RememberUtils.scope;
        this.handle = (DisposableHandle) this.effect.invoke(scope);
    }
}
