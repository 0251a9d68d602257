// Stand-in for Firebase Realtime Database's internal Path (library piece no job reaches).
package app.sync;

import app.tree.ChildKey;

public abstract class NodePath {
    public static NodePath ROOT;

    public abstract boolean isEmpty();

    public abstract ChildKey front();

    public abstract NodePath popFront();
}
