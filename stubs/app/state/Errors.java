// Stand-in for Compose runtime's composeRuntimeError; a library piece no job reaches.
package app.state;

public final class Errors {
    public static void runtimeError(String message) {
        // Plain IllegalStateException here; Compose throws its own subclass with a longer message.
        throw new IllegalStateException(message);
    }
}
