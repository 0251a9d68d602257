// Stand-in for Compose runtime's anchor binary search (locationOf); a library piece no job reaches.
package app.state;

import java.util.ArrayList;

public final class AnchorSearch {
    public static int locationOf(ArrayList anchors, int index, int effectiveSize) {
        // Linear scan; Compose binary-searches the sorted anchors.
        for (int i = 0; i < anchors.size(); i++) {
            int location = ((Anchor) anchors.get(i)).location;
            if ((location < 0 ? effectiveSize + location : location) >= index) return i;
        }
        return anchors.size();
    }
}
