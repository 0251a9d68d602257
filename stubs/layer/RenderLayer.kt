// Stand-in for Compose UI's internal graphics layer (library piece no job reaches).
package layer

abstract class RenderLayer
