// Stand-in for Firebase Realtime Database's internal Index (library piece no job reaches).
package app.tree;

public abstract class NodeIndex {
}
