// Stand-in for Firebase Realtime Database's internal IndexedNode (library piece no job reaches).
package app.tree;

public class IndexedNode {
    public final Node node;
    public final NodeIndex index;

    public IndexedNode(Node node, NodeIndex index) {
        this.node = node;
        this.index = index;
    }

    /**
     * Index stays null; Firebase uses PriorityIndex.
     */
    public static IndexedNode wrap(Node node) {
        return new IndexedNode(node, null);
    }
}
