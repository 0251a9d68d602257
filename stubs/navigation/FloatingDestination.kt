// Stand-in for Navigation's FloatingWindow marker; a library piece no job reaches.
package navigation

interface FloatingDestination
