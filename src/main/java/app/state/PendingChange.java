/*
 * Base for copyable changes that hold entries and test or release anchors.
 */
package app.state;

import java.util.ArrayList;

public abstract class PendingChange {
    public ArrayList entries;

    public abstract boolean matches(Anchor anchor);

    public abstract PendingChange copy();

    public abstract boolean release(Anchor anchor);
}
