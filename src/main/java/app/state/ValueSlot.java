/*
 * Value source with an equality policy; provide wraps a value in a binding, flagging whether it is
 * null.
 */
package app.state;

import kotlin.jvm.functions.Function0;

public final class ValueSlot extends ValueSource {
    public final EqualityPolicy policy;

    public ValueSlot(EqualityPolicy policy, Function0 function0) {
        super(function0);
        this.policy = policy;
    }

    @Override
    public final ValueBinding provide(Object obj) {
        return new ValueBinding(this, obj, obj == null, this.policy, true);
    }
}
