// Stand-in for Firebase Database's CompoundHash child visitor (library piece no job reaches).
package snapshot

class HashChildVisitor(@JvmField val builder: CompoundHashBuilder)
