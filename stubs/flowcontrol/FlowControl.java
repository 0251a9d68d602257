// Stand-in for a flow-control marker as the compiled queues name it; a library piece no job reaches.
package flowcontrol;

public interface FlowControl {
}
