// Stand-in for Gson's internal ReflectionHelper static state (library piece no job reaches).
package reflect

object ReflectionUtil {
    @JvmField
    var recordHelper: Any? = null
}
