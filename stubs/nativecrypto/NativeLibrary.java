// Stand-in for Conceal's NativeCryptoLibrary (library piece no job reaches).
package nativecrypto;

public class NativeLibrary {
}
