// Stand-in for an unidentified Firebase component value source (library piece no job reaches).
package sources

interface ValueSource
