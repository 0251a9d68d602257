// Stand-in for Firebase Database's IndexedNode (library piece no job reaches).
package nodes;

import java.util.Collections;
import java.util.Iterator;

public class SortedNode implements Iterable<ChildEntry> {
    public final TreeNode node;
    public final NodeOrdering ordering;
    public Object sortedChildren;

    public SortedNode(TreeNode node, NodeOrdering ordering) {
        this.node = node;
        this.ordering = ordering;
    }

    public SortedNode(TreeNode node, NodeOrdering ordering, Object sortedChildren) {
        this(node, ordering);
        this.sortedChildren = sortedChildren;
    }

    /**
     * Returns this; IndexedNode returns an updated copy.
     */
    public SortedNode updateChild(EntryKey key, TreeNode child) {
        return this;
    }

    /**
     * Empty; IndexedNode iterates its children.
     */
    @Override
    public Iterator<ChildEntry> iterator() {
        return Collections.emptyIterator();
    }
}
