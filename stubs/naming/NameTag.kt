// Stand-in for an internal name-tag wrapper (library piece no job reaches).
package naming

class NameTag(@JvmField val name: String)
