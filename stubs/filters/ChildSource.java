// Stand-in for Firebase Database's NodeFilter.CompleteChildSource (library piece no job reaches).
package filters;

public interface ChildSource {
}
