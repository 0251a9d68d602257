// Stand-in for the string-append helper Firebase's generated toString uses; a library piece no job reaches.
package app.util;

public final class HashUtils {
    public static String appendAndClose(StringBuilder builder, String value, String end) {
        builder.append(value);
        builder.append(end);
        return builder.toString();
    }
}
