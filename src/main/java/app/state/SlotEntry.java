/*
 * Records a value for an owner scope at an index; only the value can change.
 */
package app.state;

public final class SlotEntry {
    public final OwnerScope owner;
    public final int index;
    public Object value;

    public SlotEntry(OwnerScope owner, int index, Object value) {
        this.owner = owner;
        this.index = index;
        this.value = value;
    }
}
