// Stand-in for Firebase Realtime Database's internal NamedNode (library piece no job reaches).
package app.tree;

public class NamedNode {
    public ChildKey key;
    public Node node;
}
