// Stand-in for Firebase Database's ImmutableTree.TreeVisitor (library piece no job reaches).
package pathtree;

import paths.NodePath;

public interface PathVisitor {
    Object visitPath(NodePath path, Object value, Object accumulator);
}
