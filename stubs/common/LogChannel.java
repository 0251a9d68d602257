// Stand-in for the Measurement SDK's internal log channel (library piece no job reaches).
package common;

public class LogChannel {
    public static Object wrap(Object value) {
        return value;
    }

    public void log(String message, Object arg) {
    }

    public void logPair(String message, Object first, Object second) {
    }

    public void logTriple(String message, Object first, Object second, Object third) {
    }

    public static class Logger {
        public LogChannel warn;
        public LogChannel error;
        public LogChannel verbose;
    }
}
