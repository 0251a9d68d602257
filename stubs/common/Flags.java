// Stand-in for the Measurement SDK's internal feature flags (library piece no job reaches).
package common;

public class Flags {
    public static Object triggerBackoff;
    public static Object errorClassification;
}
