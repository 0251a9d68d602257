// Stand-in for Compose runtime's ValueHolder; a library piece no job reaches.
package app.state;

public interface ValueHolder {
    Object read(ReadScope scope);
}
