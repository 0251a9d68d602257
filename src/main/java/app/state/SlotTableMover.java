/*
 * Moves one group, with its nested groups, slots and anchors, from one GroupWriter into another at
 * the target's current position. The target first makes room, the source gaps are pushed past the
 * moved range so it is contiguous, then groups and slots are copied and their parent and data
 * fields rebased. Anchors in the range are shifted and spliced into the target's list, the source
 * copy is removed through its cursor or directly, and the target's node count and cursor are
 * updated. The moved anchors are returned, or an empty list.
 */
package app.state;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import kotlin.collections.EmptyList;

public abstract class SlotTableMover {
    // Moves the group at fromIndex, with its slots and anchors, from one writer into another
    public static List move(GroupWriter from, int fromIndex, GroupWriter to, boolean updateFromCursor, boolean updateToCursor, boolean removeSource) {
        // groupSize counts the group and all its descendants, so fromIndex up to groupsEnd covers
        // the whole subtree; a group at 3 of size 4 spans indexes 3 to 6.
        int groupCount = from.groupSize(fromIndex);
        int groupsEnd = fromIndex + groupCount;
        // The slot range runs from the data index of the first group to that of the group just
        // past the range.
        int slotsStart = from.dataIndex(from.groups, from.groupIndexToAddress(fromIndex));
        int slotsEnd = from.dataIndex(from.groups, from.groupIndexToAddress(groupsEnd));
        int slotCount = slotsEnd - slotsStart;
        // Read before anything moves, because the source record is removed later; it decides at
        // the end whether the target parent is told about marks.
        boolean hasMarks = fromIndex >= 0 && (from.groups[from.groupIndexToAddress(fromIndex) * 5 + 1] & 0xc000000) != 0;
        // Room is made in the target before copying, at its current group and slot position.
        to.insertGroups(groupCount);
        to.insertSlots(slotCount, to.currentGroup);
        // Pushing both source gaps past the range keeps the groups and slots to copy contiguous,
        // so one bulk copy each is enough.
        if (from.groupGapStart < groupsEnd) {
            from.moveGroupGapTo(groupsEnd);
        }
        if (from.slotsGapStart < slotsEnd) {
            from.moveSlotGapTo(slotsEnd, groupsEnd);
        }
        int[] groups = to.groups;
        int currentGroup = to.currentGroup;
        int[] sourceGroups = from.groups;
        // Each group record is five ints wide
        int groupOffset = currentGroup * 5;
        // Copies the whole five-int records of the subtree, in source order, into the target
        // starting at currentGroup.
        kotlin.collections.ArraysKt.copyInto(sourceGroups, groups, groupOffset, fromIndex * 5, groupsEnd * 5);
        Object[] slots = to.slots;
        int currentSlot = to.currentSlot;
        System.arraycopy(from.slots, slotsStart, slots, currentSlot, slotCount);
        int parent = to.parent;
        // Only the root's parent field is set outright, to the target's current parent;
        // descendants are shifted by parentDelta in the loop.
        groups[groupOffset + 2] = parent;
        // Turns a source index into a target index: moving from 10 to 4 gives -6, applied to
        // nested parents and to anchors.
        int parentDelta = currentGroup - fromIndex;
        int moveEnd = currentGroup + groupCount;
        // Offset between the chosen slot position and the data index read from the copied root;
        // for example a root reading 20 with target slot 8 gives -12, added to every moved group.
        int dataIndexDelta = currentSlot - to.dataIndex(groups, currentGroup);
        int gapOwner = to.slotsGapOwner;
        int gapLength = to.slotsGapLength;
        int capacity = slots.length;
        // Rebase the parent and data anchors of the moved groups
        for (int address = currentGroup; address < moveEnd; address++) {
            if (address != currentGroup) {
                groups[address * 5 + 2] += parentDelta;
            }
            int newDataIndex = to.dataIndex(groups, address) + dataIndexDelta;
            int gapStart;
            // Groups past the gap owner encode their data anchor with gap start 0, others with the
            // target's real slot gap start.
            if (gapOwner < address) {
                gapStart = 0;
            } else {
                gapStart = to.slotsGapStart;
            }
            groups[address * 5 + 4] = GroupWriter.dataIndexToDataAnchor(newDataIndex, gapStart, gapLength, capacity);
            // Once the loop reaches the gap owner it is carried along, so every later moved group
            // also uses the real gap start and the owner ends at moveEnd.
            if (address == gapOwner) {
                gapOwner++;
            }
        }
        to.slotsGapOwner = gapOwner;
        // The anchors of the moved range are the slice between the positions found for fromIndex
        // and groupsEnd.
        int startAnchor = AnchorSearch.locationOf(from.anchors, fromIndex, from.getSize());
        int endAnchor = AnchorSearch.locationOf(from.anchors, groupsEnd, from.getSize());
        List list;
        if (startAnchor < endAnchor) {
            ArrayList sourceAnchors = from.anchors;
            ArrayList movedAnchors = new ArrayList<>(endAnchor - startAnchor);
            list = movedAnchors;
            for (int index = startAnchor; index < endAnchor; index++) {
                Anchor anchor = (Anchor) sourceAnchors.get(index);
                // The same anchor objects move across, with their location shifted by parentDelta
                // to the target index.
                anchor.location += parentDelta;
                movedAnchors.add(anchor);
            }
            int insertAt = AnchorSearch.locationOf(to.anchors, to.currentGroup, to.getSize());
            to.anchors.addAll(insertAt, list);
            // Removed from the source list only after being added to the target, so the source
            // keeps no anchor for the moved groups.
            sourceAnchors.subList(startAnchor, endAnchor).clear();
        } else {
            list = EmptyList.INSTANCE;
        }
        Collection collection = (Collection) list;
        if (!collection.isEmpty()) {
            HashMap sourceInformation = from.sourceInformation;
            HashMap targetInformation = to.sourceInformation;
            if (sourceInformation != null && targetInformation != null) {
                int size = collection.size();
                for (int index = 0; index < size; index++) {
                    PendingChange change = (PendingChange) sourceInformation.get((Anchor) list.get(index));
                }
            }
        }
        int previousParent = to.parent;
        to.refreshParent(parent);
        int parentIndex = from.parentOf(from.groups, fromIndex);
        boolean anchorsRemoved;
        // Three outcomes: keep the source as a copy, remove it through the source cursor, or
        // remove its groups and slots directly.
        if (!removeSource) {
            anchorsRemoved = false;
        } else if (updateFromCursor) {
            // When the group has a parent, the writer enters a group, advances to the parent and
            // enters it, so removal runs inside the parent; both levels are skipped to their end
            // and closed afterwards in reverse order.
            boolean needsStartGroups = parentIndex >= 0;
            if (needsStartGroups) {
                from.startGroup();
                from.advanceBy(parentIndex - from.currentGroup);
                from.startGroup();
            }
            from.advanceBy(fromIndex - from.currentGroup);
            anchorsRemoved = from.removeGroup();
            if (needsStartGroups) {
                from.skipToGroupEnd();
                from.endGroup();
                from.skipToGroupEnd();
                from.endGroup();
            }
        } else {
            anchorsRemoved = from.removeGroups(fromIndex, groupCount);
            from.removeSlots(slotsStart, slotCount, fromIndex - 1);
        }
        // The range's anchors were already taken out of the source list, so a removal that still
        // reports anchors is raised as a runtime error.
        if (anchorsRemoved) {
            Errors.runtimeError("Unexpectedly removed anchors");
        }
        int nodeCount = to.nodeCount;
        int flags = groups[groupOffset + 1];
        // Node count grows by one when the flag bit is set in the moved root's flags, otherwise by
        // the value in its low 26 bits.
        to.nodeCount = nodeCount + ((0x40000000 & flags) != 0 ? 1 : flags & 0x3ffffff);
        // Without updateToCursor the target cursor stays at the start of the inserted group; with
        // it, the cursor moves past the groups and slots just copied.
        if (updateToCursor) {
            to.currentGroup = moveEnd;
            to.currentSlot = currentSlot + slotCount;
        }
        // updateContainsMark is called on the target parent only when the moved root carried mark
        // bits.
        if (hasMarks) {
            to.updateContainsMark(parent);
        }
        return list;
    }
}
