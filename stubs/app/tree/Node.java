// Stand-in for Firebase Realtime Database's internal Node (library piece no job reaches).
package app.tree;

public interface Renderer extends Iterable<NamedRenderer> {
    Renderer withChild(ChildKey key, Renderer child);

    boolean hasChild(ChildKey key);
}
