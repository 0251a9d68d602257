// Stand-in for Compose UI's MeasurePolicy; a library piece no job reaches.
package measure

interface LayoutPolicy
