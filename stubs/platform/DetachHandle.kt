// Stand-in for a Compose UI internal detach handle (library piece no job reaches).
package platform

class DetachHandle(@JvmField val host: ViewHost)
