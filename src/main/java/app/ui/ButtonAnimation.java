/*
 * Immutable holder of a single int, set in the constructor and read through the public final
 * field.
 */
package app.ui;

/**
 * Progress options handed to AnimationHelper.animate for a button's busy state (kind 0: the report
 * screen's submit button). AnimationHelper draws no spinner, so only the kind is kept.
 */
public final class ButtonAnimation {
    public final int kind;

    public ButtonAnimation(int kind) {
        this.kind = kind;
    }
}
