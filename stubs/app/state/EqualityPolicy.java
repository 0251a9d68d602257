// Stand-in for Compose runtime's SnapshotMutationPolicy; a library piece no job reaches.
package app.state;

public interface EqualityPolicy {
}
