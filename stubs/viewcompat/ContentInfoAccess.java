// Stand-in for AndroidX core's private ContentInfoCompat.Compat interface (library piece no job reaches).
package viewcompat;

import android.content.ClipData;
import android.view.ContentInfo;

public interface ContentInfoAccess {
    ContentInfo getWrapped();

    ClipData getClip();

    int getSource();

    int getFlags();
}
