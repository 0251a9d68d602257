// Stand-in for an unidentified library value factory (library piece no job reaches).
package runtime;

public class ValueFactory {
    public static Object create() {
        return null;
    }
}
