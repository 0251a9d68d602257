/*
 * Value holder that reads straight from a DynamicState, ignoring the read scope, and compares and
 * hashes by that state, so two holders wrapping equal states are equal.
 */
package app.state;

public final class StateValueHolder implements ValueHolder {
    public final DynamicState state;

    public StateValueHolder(DynamicState state) {
        this.state = state;
    }

    @Override
    public final Object read(ReadScope scope) {
        return this.state.getValue();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof StateValueHolder)) {
            return false;
        }
        StateValueHolder stateValueHolder = (StateValueHolder) obj;
        // Equality delegates to the state, matching hashCode so the pair stays consistent.
        if (!this.state.equals(stateValueHolder.state)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.state.hashCode();
    }

    @Override
    public final String toString() {
        return "DynamicValueHolder(state=" + this.state + ")";
    }
}
