// Stand-in for Firebase Realtime Database's internal ImmutableTree (library piece no job reaches).
package app.common;

import app.sync.NodePath;
import app.tree.ChildKey;
import app.visit.TreeVisitor;

public abstract class PathTree {
    public Object value;
    public Iterable children;

    public abstract boolean isEmpty();

    public abstract PathTree child(ChildKey key);

    public abstract Object get(NodePath path);

    public abstract PathTree set(NodePath path, Object value);

    public abstract PathTree subtree(NodePath path);

    public abstract Object fold(NodePath path, TreeVisitor visitor, Object initial);
}
