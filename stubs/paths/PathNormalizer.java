// Stand-in for Firebase Storage's Slashes helper (library piece no job reaches).
package paths;

public class PathNormalizer {
    /**
     * Returns the path unchanged, while Firebase Storage strips extra slashes.
     */
    public static String normalize(String path) {
        return path;
    }
}
