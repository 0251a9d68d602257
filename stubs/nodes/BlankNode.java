// Stand-in for Firebase Database's EmptyNode (library piece no job reaches).
package nodes;

import paths.NodePath;

public class BlankNode implements TreeNode {
    public static final BlankNode EMPTY = new BlankNode();

    @Override
    public boolean isBlank() {
        return true;
    }

    @Override
    public TreeNode withPriority(TreeNode priority) {
        return this;
    }

    @Override
    public TreeNode childAt(NodePath path) {
        return this;
    }
}
