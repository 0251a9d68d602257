// Stand-in for an unidentified library defaults singleton (library piece no job reaches).
package runtime;

public class Defaults {
    public static final Defaults INSTANCE = new Defaults();
}
