// Stand-in for Firebase Realtime Database's internal IndexedNode (library piece no job reaches).
package app.tree;

public class IndexedRenderer {
    public final Renderer renderer;
    public final NodeIndex index;

    public IndexedRenderer(Renderer renderer, NodeIndex index) {
        this.renderer = renderer;
        this.index = index;
    }

    public static IndexedRenderer wrap(Renderer renderer) {
        return new IndexedRenderer(renderer, null);
    }
}
