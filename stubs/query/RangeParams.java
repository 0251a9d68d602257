// Stand-in for Firebase Database's QueryParams (library piece no job reaches).
package query;

import nodes.EntryKey;
import nodes.NodeOrdering;

public class RangeParams {
    public NodeOrdering ordering;
    public EntryKey startKey;
    public Object startValue;
    public EntryKey endKey;
    public Object endValue;

    /**
     * Always false in this stub, even when the start or end fields are set; QueryParams reports
     * whether they are set.
     */
    public boolean hasStart() {
        return false;
    }

    public boolean hasEnd() {
        return false;
    }
}
