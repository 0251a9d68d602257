// Stand-in for Compose runtime's ComposeNodeLifecycleCallback marker; a library piece no job reaches.
package runtime

interface ReusableNode
