/*
 * Minimal queue contract: add with offer, take out with poll, test emptiness, or clear.
 */
package app.queue;

public interface SimpleQueue {
    void clear();

    boolean isEmpty();

    boolean offer(Object object);

    Object poll();
}
