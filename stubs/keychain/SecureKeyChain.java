// Stand-in for Conceal's SharedPrefsBackedKeyChain internals (library piece no job reaches).
package keychain;

import android.content.Context;
import java.security.SecureRandom;

public class SecureKeyChain {
    public int mode;
    public SecureRandom random;

    public SecureKeyChain(Context context) {
    }
}
