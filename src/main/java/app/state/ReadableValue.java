/*
 * Anything that exposes a current value through a single getter.
 */
package app.state;

public interface ReadableValue {
    Object getValue();
}
