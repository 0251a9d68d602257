// Stand-in for Firebase Realtime Database's internal EmptyNode holder (library piece no job reaches).
package app.tree;

public final class Renderers {
    public static Renderer EMPTY;
}
