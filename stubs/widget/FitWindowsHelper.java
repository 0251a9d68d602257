// Stand-in for AppCompat ViewUtils' private reflection fields (library piece no job reaches).
package widget;

import java.lang.reflect.Method;

public class FitWindowsHelper {
    public static boolean methodLookedUp;
    public static Method computeMethod;
}
