// Stand-in for a releasable-resource marker as the compiled queues name it; a library piece no job reaches.
package lifecycle;

public interface Releasable {
}
