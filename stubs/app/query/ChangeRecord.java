// Stand-in for Firebase Realtime Database's internal Change (library piece no job reaches).
package app.query;

import app.tree.IndexedRenderer;
import app.tree.Modifier2;

public class ChangeRecord {
    public ChangeRecord(int type, IndexedRenderer indexed, Modifier2 key, Object previous) {
    }
}
