// Stand-in for Firebase Realtime Database's internal NamedNode (library piece no job reaches).
package app.tree;

public class NamedRenderer {
    public ChildKey key;
    public Renderer renderer;
}
