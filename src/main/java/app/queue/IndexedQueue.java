/*
 * Simple queue that also maps an int to another int through lookup.
 */
package app.queue;

public interface IndexedQueue extends SimpleQueue {
    int lookup(int i);
}
