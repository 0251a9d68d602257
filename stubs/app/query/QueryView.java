// Stand-in for Firebase Realtime Database's internal View (library piece no job reaches).
package app.query;

import app.pair.TaggedPair;
import app.sync.ListenerEntry;
import app.tree.IndexedNode;

import java.util.ArrayList;
import java.util.List;

public class QueryView {
    public final QueryDescriptor query;
    public TaggedPair state;
    public final List listeners = new ArrayList();

    public QueryView(QueryDescriptor query, TaggedPair state) {
        this.query = query;
        this.state = state;
    }

    public ArrayList buildEvents(List changes, IndexedNode cache, ListenerEntry listener) {
        return new ArrayList();
    }
}
