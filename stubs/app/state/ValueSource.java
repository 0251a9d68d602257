// Stand-in for Compose runtime's ProvidableCompositionLocal; a library piece no job reaches.
package app.state;

import kotlin.jvm.functions.Function0;

public abstract class ValueSource {
    public final Function0 defaultFactory;

    public ValueSource(Function0 defaultFactory) {
        this.defaultFactory = defaultFactory;
    }

    public abstract ValueBinding provide(Object value);
}
