// Stand-in for an unidentified library counter interface (library piece no job reaches).
package counting;

public interface Counter {
    void increment();
}
