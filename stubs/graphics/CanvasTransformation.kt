// Stand-in for a Compose UI internal canvas transformation (library piece no job reaches).
package graphics

abstract class CanvasTransformation
