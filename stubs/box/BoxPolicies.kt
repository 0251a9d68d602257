// Stand-in for Compose foundation's cache of Box measure policies; a library piece no job reaches.
package box

object BoxPolicies {
    @JvmField val cache = HashMap<Any?, Any?>()
}
