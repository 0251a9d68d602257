// Stand-in for emoji2's package-private MetadataRepo.Node (library piece no job reaches).
package glyphs;

public class SymbolTree {
    public SymbolTree(int size) {
    }

    /**
     * Stores nothing here; emoji2's Node adds the entry to its trie.
     */
    public void put(GlyphEntry entry, int start, int end) {
    }
}
