// Stand-in for a Compose runtime internal list (library piece no job reaches).
package collection

abstract class ElementList
