// Stand-in for Conceal's key-chain wrapper internals (library piece no job reaches).
package keys;

public abstract class KeyMaterial {
    public Object keyChain;

    public abstract byte[] deriveKey();

    public static void checkLength(int length, String name, byte[] bytes) {
    }
}
