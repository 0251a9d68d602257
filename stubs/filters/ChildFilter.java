// Stand-in for Firebase Database's NodeFilter (library piece no job reaches).
package filters;

import indexing.BasicFilter;
import nodes.EntryKey;
import nodes.NodeOrdering;
import nodes.SortedNode;
import nodes.TreeNode;
import paths.NodePath;

public interface ChildFilter {
    SortedNode updateChild(SortedNode snap, EntryKey key, TreeNode newChild, NodePath affectedPath, ChildSource childSource, ChangeAccumulator accumulator);

    SortedNode filterFull(SortedNode oldSnap, SortedNode newSnap, ChangeAccumulator accumulator);

    SortedNode updatePriority(SortedNode snap, TreeNode priority);

    boolean filtersNodes();

    BasicFilter innerFilter();

    NodeOrdering ordering();
}
