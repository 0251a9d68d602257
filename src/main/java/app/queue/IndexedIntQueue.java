/*
 * Joins the indexed queue contract with Releasable, adding no members itself.
 */
package app.queue;

import lifecycle.Releasable;

public interface IndexedIntQueue extends IndexedQueue, Releasable {
}
