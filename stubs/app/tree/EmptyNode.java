// Stand-in for Firebase Realtime Database's internal EmptyNode holder (library piece no job reaches).
package app.tree;

public final class EmptyNode {
    public static Node EMPTY;
}
