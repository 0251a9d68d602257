// Stand-in for a reactive-streams subscriber interface as the compiled queues name it; a library piece no job reaches.
package stream;

public interface StreamSubscriber {
}
