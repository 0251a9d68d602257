// Stand-in for Firebase Database's IndexedFilter (library piece no job reaches).
package indexing;

import filters.ChangeAccumulator;
import filters.ChildSource;
import nodes.EntryKey;
import nodes.NodeOrdering;
import nodes.SortedNode;
import nodes.TreeNode;
import paths.NodePath;

public class BasicFilter {
    public BasicFilter(NodeOrdering ordering, int kind) {
    }

    public SortedNode filterFull(SortedNode oldSnap, SortedNode newSnap, ChangeAccumulator accumulator) {
        return newSnap;
    }

    /**
     * Returns snap unchanged here; IndexedFilter writes the child and records the change.
     */
    public SortedNode updateChild(SortedNode snap, EntryKey key, TreeNode newChild, NodePath affectedPath, ChildSource childSource, ChangeAccumulator accumulator) {
        return snap;
    }
}
