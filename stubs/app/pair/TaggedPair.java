// Stand-in for a library's internal tagged pair (used here as a Realtime Database ViewCache; library piece no job reaches).
package app.pair;

public class TaggedPair {
    public final int tag;
    public final Object first;
    public final Object second;

    public TaggedPair(int tag, Object first, Object second) {
        this.tag = tag;
        this.first = first;
        this.second = second;
    }
}
