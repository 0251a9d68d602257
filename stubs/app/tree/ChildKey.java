// Stand-in for Firebase Realtime Database's internal ChildKey (library piece no job reaches).
package app.tree;

public class ChildKey {
    public final String name;

    public ChildKey(String name) {
        this.name = name;
    }

    public static ChildKey fromName(String name) {
        return new ChildKey(name);
    }
}
