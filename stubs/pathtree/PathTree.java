// Stand-in for Firebase Database's ImmutableTree (library piece no job reaches).
package pathtree;

import paths.NodePath;

public class PathTree {
    /**
     * Always null in this stub, while ImmutableTree returns the value stored at the path.
     */
    public Object valueAt(NodePath path) {
        return null;
    }
}
