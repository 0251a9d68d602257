// Stand-in for Conceal's NativeGCMCipherInputStream (library piece no job reaches).
package cryptostreams;

import com.facebook.crypto.cipher.NativeGCMCipher;
import java.io.FilterInputStream;
import java.io.InputStream;

public class DecryptingStream extends FilterInputStream {
    /**
     * Ignores cipher and passes bytes through undecrypted, unlike Conceal.
     */
    public DecryptingStream(InputStream in, NativeGCMCipher cipher) {
        super(in);
    }
}
