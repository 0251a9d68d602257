// Stand-in for a multi-kind function object of the library (used here as a Realtime Database node function; library piece no job reaches).
package app.func;

import app.tree.Node;

public class Dispatch {
    public final int kind;
    public final Object first;
    public final Object second;

    public Dispatch(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    public Node apply(Node node) {
        return node;
    }
}
