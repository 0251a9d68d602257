// Stand-in for the Measurement SDK's internal scion (library piece no job reaches).
package common;

public class Scion {
    public Config config;
    public LogChannel.Logger log;

    public Identity identity() {
        return null;
    }

    public static void ensureInitialized(Object component) {
    }

    public static class Config {
        public boolean isEnabled(String appId, Object flag) {
            return false;
        }
    }

    public static class Identity {
        public String appId() {
            return null;
        }
    }
}
