// Stand-in for Conceal's NativeGCMCipher (library not served; library piece no job reaches).
package com.facebook.crypto.cipher;

import nativecrypto.NativeLibrary;

/**
 * Every method here has an empty body, unlike Conceal, where they initialize and feed the native
 * GCM cipher.
 */
public class NativeGCMCipher {
    public NativeGCMCipher(NativeLibrary library) {
    }

    public void encryptInit(byte[] key, byte[] iv) {
    }

    public void decryptInit(byte[] key, byte[] iv) {
    }

    public void updateAad(byte[] data, int len) {
    }
}
