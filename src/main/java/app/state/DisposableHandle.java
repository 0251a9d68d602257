/*
 * Handle that an effect hands back so its work can later be disposed.
 */
package app.state;

public interface DisposableHandle {
    void dispose();
}
