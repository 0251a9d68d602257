// Stand-in for Firebase Database's Index (library piece no job reaches).
package nodes;

import java.util.Comparator;

public abstract class NodeOrdering implements Comparator<ChildEntry> {
    public abstract ChildEntry entryFor(EntryKey key, Object value);

    public abstract ChildEntry maxEntry();
}
