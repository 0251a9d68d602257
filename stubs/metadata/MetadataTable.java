// Stand-in for emoji2's flatbuffer Table fields (bb, bb_pos, __offset; library piece no job reaches).
package metadata;

import java.nio.ByteBuffer;

public class MetadataTable {
    public ByteBuffer buffer;
    public int position;

    /**
     * Always 0 here, which FlatBuffers reads as a missing field.
     */
    public int offset(int slot) {
        return 0;
    }
}
