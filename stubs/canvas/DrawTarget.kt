// Stand-in for a Compose UI internal draw target (library piece no job reaches).
package canvas

abstract class DrawTarget
