// Stand-in for Compose runtime's CompositionLocalAccessorScope; a library piece no job reaches.
package app.state;

public interface ReadScope {
}
