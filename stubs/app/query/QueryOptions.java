// Stand-in for Firebase Realtime Database's internal QueryParams (library piece no job reaches).
package app.query;

import app.tree.NodeIndex;

public abstract class QueryOptions {
    public NodeIndex index;

    public abstract boolean loadsAll();
}
