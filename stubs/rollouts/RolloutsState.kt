// Stand-in for Firebase Remote Config's RolloutsState (library piece no job reaches).
package rollouts

class RolloutsState(@JvmField val assignments: Set<Any?>)
