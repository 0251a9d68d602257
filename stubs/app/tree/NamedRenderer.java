// Stand-in for Firebase Realtime Database's internal NamedNode (library piece no job reaches).
package app.tree;

public class NamedRenderer {
    public Modifier2 key;
    public Renderer renderer;
}
