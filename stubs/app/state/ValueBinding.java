// Stand-in for Compose runtime's ProvidedValue; a library piece no job reaches.
package app.state;

public final class ValueBinding {
    public final ValueSource source;
    public final Object value;
    public final boolean explicitNull;
    public final EqualityPolicy policy;
    public final boolean canOverride;

    public ValueBinding(ValueSource source, Object value, boolean explicitNull, EqualityPolicy policy, boolean canOverride) {
        this.source = source;
        this.value = value;
        this.explicitNull = explicitNull;
        this.policy = policy;
        this.canOverride = canOverride;
    }
}
