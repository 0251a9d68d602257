// Stand-in for Firebase Database's NamedNode (library piece no job reaches).
package nodes;

public class ChildEntry {
    public static final ChildEntry FIRST = new ChildEntry(EntryKey.MIN, BlankNode.EMPTY);

    public final EntryKey key;
    public final TreeNode node;

    public ChildEntry(EntryKey key, TreeNode node) {
        this.key = key;
        this.node = node;
    }
}
