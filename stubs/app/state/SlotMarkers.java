// Stand-in for Compose runtime's Composer.Empty marker; a library piece no job reaches.
package app.state;

public final class SlotMarkers {
    public static final Object empty = new Object();
}
