// Stand-in for Firebase Realtime Database's internal Path (library piece no job reaches).
package app.sync;

import app.tree.Modifier2;

public abstract class NodePath {
    public static NodePath ROOT;

    public abstract boolean isEmpty();

    public abstract Modifier2 front();

    public abstract NodePath popFront();
}
