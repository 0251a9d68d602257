// Stand-in for Conceal's NativeGCMCipherOutputStream (library piece no job reaches).
package cryptostreams;

import com.facebook.crypto.cipher.NativeGCMCipher;
import java.io.FilterOutputStream;
import java.io.OutputStream;

public class EncryptingStream extends FilterOutputStream {
    /**
     * Ignores cipher and writes bytes unencrypted, unlike Conceal.
     */
    public EncryptingStream(OutputStream out, NativeGCMCipher cipher) {
        super(out);
    }
}
