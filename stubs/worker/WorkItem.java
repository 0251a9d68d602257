// Stand-in for a library work-channel item (library piece no job reaches).
package worker;

public class WorkItem {
}
