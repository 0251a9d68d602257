// Stand-in for Firebase Realtime Database's internal ImmutableTree.TreeVisitor used by SyncTree (library piece no job reaches).
package app.visit;

import app.sync.SyncManager;

public class TreeVisitor {
    public final SyncManager manager;

    public TreeVisitor(SyncManager manager) {
        this.manager = manager;
    }
}
