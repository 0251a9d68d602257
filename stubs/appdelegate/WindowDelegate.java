// Stand-in for AppCompat's AppCompatDelegateImpl private fields (library piece no job reaches).
package appdelegate;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

public class WindowDelegate {
    public View actionModeView;
    public Rect insetsRect;
    public Rect localInsetsRect;
    public ViewGroup subDecor;
    public Context context;
    public View statusGuard;
    public boolean overlayActionMode;
}
