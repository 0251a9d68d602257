// Stand-in for Compose runtime's SlotWriter as the slot-table mover sees it; a library piece no job reaches.
package app.state;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class GroupWriter {
    public int[] groups = new int[0];
    public Object[] slots = new Object[0];
    public ArrayList anchors = new ArrayList();
    public HashMap sourceInformation;
    public int currentGroup;
    public int currentSlot;
    public int parent;
    public int nodeCount;
    public int groupGapStart;
    public int slotsGapStart;
    public int slotsGapLength;
    public int slotsGapOwner;

    public static int dataIndexToDataAnchor(int index, int gapStart, int gapLength, int capacity) {
        return index > gapStart ? -(((capacity - gapLength) - index) + 1) : index;
    }

    public abstract int groupSize(int index);
    public abstract int dataIndex(int[] groups, int address);
    public abstract int groupIndexToAddress(int index);
    public abstract void insertGroups(int count);
    public abstract void insertSlots(int count, int group);
    public abstract void moveGroupGapTo(int index);
    public abstract void moveSlotGapTo(int index, int group);
    public abstract int getSize();
    public abstract void refreshParent(int index);
    public abstract int parentOf(int[] groups, int index);
    public abstract void startGroup();
    public abstract void advanceBy(int amount);
    public abstract boolean removeGroup();
    public abstract void skipToGroupEnd();
    public abstract void endGroup();
    public abstract boolean removeGroups(int start, int len);
    public abstract void removeSlots(int start, int len, int group);
    public abstract void updateContainsMark(int group);
}
