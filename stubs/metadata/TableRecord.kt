// Stand-in for emoji2's flatbuffer MetadataList record (library piece no job reaches).
package metadata

import java.nio.ByteBuffer

class TableRecord {
    @JvmField
    var buffer: ByteBuffer? = null
    @JvmField
    var position: Int = 0
    @JvmField
    var vtableStart: Int = 0
    @JvmField
    var vtableSize: Int = 0
}
