// Stand-in for Compose runtime's RecomposeScope owner of a slot; a library piece no job reaches.
package app.state;

public interface OwnerScope {
}
