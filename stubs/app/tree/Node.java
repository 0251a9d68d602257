// Stand-in for Firebase Realtime Database's internal Node (library piece no job reaches).
package app.tree;

public interface Node extends Iterable<NamedNode> {
    Node withChild(ChildKey key, Node child);

    boolean hasChild(ChildKey key);
}
