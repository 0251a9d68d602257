// Stand-in for a library function adapter (library piece no job reaches).
package functions

class FunctionAdapter(@JvmField val function: Any?)
