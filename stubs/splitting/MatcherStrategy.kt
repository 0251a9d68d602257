// Stand-in for Guava's Splitter strategy (library piece no job reaches).
package splitting

class MatcherStrategy(matcher: Any?, limit: Int)
