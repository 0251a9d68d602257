// Stand-in for a Compose UI internal element (library piece no job reaches).
package ui

abstract class UiElement
