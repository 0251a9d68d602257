/*
 * Immutable pair of a remember observer and the anchor it belongs to.
 */
package app.state;

public final class ScopeEntry {
    public final RememberObserver observer;
    public final Anchor anchor;

    public ScopeEntry(RememberObserver observer, Anchor anchor) {
        this.observer = observer;
        this.anchor = anchor;
    }
}
