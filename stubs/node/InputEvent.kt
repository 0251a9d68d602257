// Stand-in for a Compose UI internal input event (library piece no job reaches).
package node

abstract class InputEvent
