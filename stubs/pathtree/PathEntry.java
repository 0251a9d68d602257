// Stand-in for a Firebase Database (path, node) pair (library piece no job reaches).
package pathtree;

import nodes.TreeNode;
import paths.NodePath;

public class PathEntry {
    public final NodePath path;
    public final TreeNode node;

    public PathEntry(NodePath path, TreeNode node) {
        this.path = path;
        this.node = node;
    }
}
