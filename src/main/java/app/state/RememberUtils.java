/*
 * Creates effect objects and stores them in the composer's remembered slot, reusing the stored one
 * until its key changes. Both methods call changed before rememberedValue, then replace the value
 * when the key changed or the slot still holds the empty marker.
 */
package app.state;

import androidx.compose.runtime.DisposableEffectScope;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public abstract class RememberUtils {
    public static final DisposableEffectScope scope = new DisposableEffectScope();

    public static final void rememberEffect(Object obj, Function1 function1, GroupComposer composer) {
        boolean changed = composer.changed(obj);
        Object value = composer.rememberedValue();
        // On the first pass the slot holds the empty marker, so a new observer is built; a later
        // pass with an unchanged key keeps the stored one.
        if (changed || value == SlotMarkers.empty) {
            value = new EffectObserver(function1);
            composer.updateRememberedValue(value);
        }
        EffectObserver observer = (EffectObserver) value;
    }

    public static final void launchEffect(GroupComposer composer, Object obj, Function2 function2) {
        // The cast requires the composer's parent context to be a Recomposer, whose effect context
        // is handed to each new launcher.
        Recomposer recomposer = (Recomposer) composer.parentContext;
        boolean changed = composer.changed(obj);
        Object value = composer.rememberedValue();
        if (changed || value == SlotMarkers.empty) {
            value = new EffectLauncher(recomposer.effectContext, function2);
            composer.updateRememberedValue(value);
        }
        EffectLauncher launcher = (EffectLauncher) value;
    }
}
