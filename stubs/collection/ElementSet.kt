// Stand-in for a Compose runtime internal set (library piece no job reaches).
package collection

abstract class ElementSet
