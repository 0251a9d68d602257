// Stand-in for Compose runtime's slot-table Anchor; a library piece no job reaches.
package app.state;

public final class Anchor {
    public int location;

    public Anchor(int location) {
        this.location = location;
    }
}
