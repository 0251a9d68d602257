// Stand-in for emoji2's TypefaceEmojiRasterizer (package-private constructor; library piece no job reaches).
package glyphs;

import metadata.MetadataTable;

public class GlyphEntry {
    public GlyphEntry(Object repo, int index) {
    }

    public MetadataTable table() {
        return new MetadataTable();
    }

    public int length() {
        return 0;
    }
}
