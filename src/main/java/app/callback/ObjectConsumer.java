/*
 * Single-method callback that takes one value of any type and returns nothing.
 */
package app.callback;

public interface ObjectConsumer{
    /**
     * Implementations must check or cast the value, since its type is unchecked.
     */
    void accept(Object value);
}
