// Stand-in for Firebase Realtime Database's internal ChildKey (library piece no job reaches).
package app.tree;

public class Modifier2 {
    public final String name;

    public Modifier2(String name) {
        this.name = name;
    }

    public static Modifier2 fromName(String name) {
        return new Modifier2(name);
    }
}
