// Stand-in for Firebase Storage's network endpoint constants (library piece no job reaches).
package storage;

import android.net.Uri;

public class StorageEndpoints {
    public static Uri baseUri;
}
