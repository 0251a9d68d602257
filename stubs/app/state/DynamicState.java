// Stand-in for Compose runtime's State; a library piece no job reaches.
package app.state;

public interface DynamicState {
    Object getValue();
}
