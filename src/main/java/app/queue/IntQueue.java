/*
 * Indexed queue that also carries the FlowControl contract, adding nothing else.
 */
package app.queue;

import flowcontrol.FlowControl;

public interface IntQueue extends IndexedQueue, FlowControl {
}
