// Stand-in for Firebase Realtime Database's internal Change (library piece no job reaches).
package app.query;

import app.tree.IndexedNode;
import app.tree.ChildKey;

public class ChangeRecord {
    public ChangeRecord(int type, IndexedNode indexed, ChildKey key, Object previous) {
    }
}
