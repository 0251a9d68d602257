// Stand-in for Conceal's fixed-size output buffer stream (library piece no job reaches).
package cryptostreams;

import java.io.ByteArrayOutputStream;

public class BufferOutputStream extends ByteArrayOutputStream {
    public BufferOutputStream(int size) {
        super(size);
    }

    public byte[] toBytes() {
        return toByteArray();
    }
}
