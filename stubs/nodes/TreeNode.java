// Stand-in for Firebase Database's Node interface (library piece no job reaches).
package nodes;

import paths.NodePath;

public interface TreeNode {
    boolean isBlank();

    TreeNode withPriority(TreeNode priority);

    TreeNode childAt(NodePath path);
}
