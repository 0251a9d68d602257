// Stand-in for a Compose internal result holder (library piece no job reaches).
package data

class Holder(kind: Int, @JvmField val value: Any?, @JvmField val source: Any?)
