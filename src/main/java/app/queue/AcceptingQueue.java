/*
 * Stream subscriber that can also say whether it takes a given object.
 */
package app.queue;

import stream.StreamSubscriber;

public interface AcceptingQueue extends StreamSubscriber {
    boolean accepts(Object object);
}
