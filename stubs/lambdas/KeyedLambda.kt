// Stand-in for Compose runtime's ComposableLambdaImpl; a library piece no job reaches.
package lambdas

class KeyedLambda(val key: Int, val tracked: Boolean, val block: Any?)
