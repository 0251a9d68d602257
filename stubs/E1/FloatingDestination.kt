// Stand-in for Navigation's FloatingWindow marker; a library piece no job reaches.
package E1

interface FloatingDestination
