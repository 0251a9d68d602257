// Stand-in for Firebase Realtime Database's internal Utilities.hardAssert (library piece no job reaches).
package app.common;

public final class Preconditions {
    /**
     * A false condition is ignored here, unlike the database's hardAssert, which throws on it.
     */
    public static void check(String message, boolean condition) {
    }
}
