// Stand-in for Guava's CharMatcher.Is (library piece no job reaches).
package text

class IsCharMatcher(@JvmField val match: Char)
