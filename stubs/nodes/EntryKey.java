// Stand-in for Firebase Database's ChildKey (library piece no job reaches).
package nodes;

/**
 * These keys carry no name and no order, while Firebase's min and max keys sort before and after
 * all others.
 */
public class EntryKey {
    public static final EntryKey MIN = new EntryKey();
    public static final EntryKey MAX = new EntryKey();
}
