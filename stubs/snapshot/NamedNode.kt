// Stand-in for Firebase Database's internal NamedNode (library piece no job reaches).
package snapshot

class NamedNode(@JvmField val name: ChildKey, @JvmField val node: Node)
