// Stand-in for Firebase Database's Path (library piece no job reaches).
package paths;

public class NodePath {
    /**
     * Returns the argument as it is, while Firebase's Path.child appends it to this path.
     */
    public NodePath child(NodePath path) {
        return path;
    }
}
