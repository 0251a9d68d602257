/*
 * Callbacks for when a value is remembered, abandoned or forgotten.
 */
package app.state;

public interface RememberObserver {
    void onRemembered();

    void onAbandoned();

    void onForgotten();
}
