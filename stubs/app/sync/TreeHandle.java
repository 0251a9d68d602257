// Stand-in for Firebase Realtime Database's internal WriteTreeRef / SyncTree.ListenContainer (library piece no job reaches).
package app.sync;

import app.query.QueryView;
import app.tree.Node;

import java.util.List;

public class TreeHandle {
    public TreeHandle(SyncManager manager, QueryView view) {
    }

    public Node calculateCache(NodePath path, Node serverCache, List writeIdsToExclude, boolean includeHiddenSets) {
        return null;
    }
}
