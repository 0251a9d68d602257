// Stand-in for Guava's CharMatcher.None (library piece no job reaches).
package text

class NoneMatcher {
    companion object {
        @JvmField
        val instance = NoneMatcher()
    }
}
