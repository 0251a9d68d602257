// Stand-in for Firebase Database's ChildChangeAccumulator (library piece no job reaches).
package filters;

public class ChangeAccumulator {
}
